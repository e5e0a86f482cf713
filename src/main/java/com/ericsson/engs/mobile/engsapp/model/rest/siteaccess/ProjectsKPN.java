/*
 * Lists project reasons with display labels. Because toString returns the label, anything that
 * shows the constant as text shows, for example, "Power works" instead of POWER_WORKS.
 */
package com.ericsson.engs.mobile.engsapp.model.rest.siteaccess;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public enum ProjectsKPN {
	/**
	 * Its label is a selection prompt rather than a project reason, and as the first constant it
	 * has ordinal 0.
	 */
	REASON("Please select a reason"),
	DISMANTLE_SITE("Dismantle site"),
	INCIDENT("Incident"),
	LORA("LORA"),
	MNM_CLEANUP("MNM Cleanup"),
	MNM_INCIDENT("MNM Incident"),
	MNM_OTHER("MNM Other"),
	MNM_PREINSTALL("MNM Preinstall"),
	MNM_SITE_INSPECTION("MNM Site inspection"),
	MNM_SWAP("MNM Swap"),
	MNP_SWAP_PREPARATION("MNM Swap preparation"),
	OTHER("Other"),
	PLANNED_WORK("Planned work"),
	POWER_WORKS("Power works"),
	SITE_INSPECTION("Site inspection"),
	WORK_NEAR_ANTENNA("Work near antenna");

	private final String label;

	ProjectsKPN(String label) {
		this.label = label;
	}
	public String getLabel() {
		return label;
	}

	/**
	 * Enum.valueOf and name() still use the constant name, so passing a label such as "Dismantle
	 * site" to valueOf throws IllegalArgumentException.
	 */
	@Override
	public String toString () {
		return label;
	}
}

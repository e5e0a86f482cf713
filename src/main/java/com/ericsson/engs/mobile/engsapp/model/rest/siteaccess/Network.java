/*
 * Lists network element types, each with a display label. The labels match the constant names
 * except OTHER, whose label is "Other".
 */
package com.ericsson.engs.mobile.engsapp.model.rest.siteaccess;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public enum Network {
	GSM("GSM"),
	UMTS("UMTS"),
	LTE("LTE"),
	REPEATER("REPEATER"),
	BSC("BSC"),
	RNC("RNC"),
	OTHER("Other");

	private final String label;

	Network(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}
}

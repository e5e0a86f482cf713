/*
 * Three reference types with long-form labels. The lookup method resolves only their short
 * constant names.
 */
package com.ericsson.engs.mobile.engsapp.model.rest.siteaccess;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public enum ReferenceType {
	AR("Authorization Request"),
	CR("Change Request"),
	PR("Problem Request");

	private final String label;

	ReferenceType(String label) {
		this.label = label;
	}

	public String getLabel() {
		return label;
	}

	/**
	 * Matches the constant names, not the labels, so "CR" returns CR while "Change Request"
	 * returns null. A null value throws NullPointerException from the String switch.
	 */
	public static ReferenceType getRefTypeByValue(String value) {
		switch (value) {
			case "AR":
				return AR;
			case "CR":
				return CR;
			case "PR":
				return PR;
			default:
				return null;
		}
	}
}

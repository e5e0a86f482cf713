/*
 * Maps incident status text to enum constants. The lookup method accepts only the exact constant
 * names and returns null for any other text.
 */
package com.ericsson.engs.mobile.engsapp.model.rest.notifier;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public enum IncidentStatusEnum {
	OPEN("OPEN"),
	CLEAR("CLEAR"),
	WAIT("WAIT"),
	ON_HOLD("ON_HOLD"),
	CANCELLED("CANCELLED"),
	CLOSED("CLOSED"),
	FINISHED("FINISHED");

	private final String status;

	IncidentStatusEnum(String status) {
		this.status = status;
	}

	public static IncidentStatusEnum getIncidentStatusByValue(String value) {
		// Switching on a String throws NullPointerException when value is null. Matching is exact
		// and case-sensitive, so "OPEN" returns OPEN while "open" falls to default and returns
		// null.
		switch (value) {
			case "OPEN":
				return OPEN;
			case "CLEAR":
				return CLEAR;
			case "WAIT":
				return WAIT;
			case "ON_HOLD":
				return ON_HOLD;
			case "CANCELLED":
				return CANCELLED;
			case "CLOSED":
				return CLOSED;
			case "FINISHED":
				return FINISHED;
			default:
				return null;
		}
	}

}

/*
 * Four request states with no custom values, so the constant names are the only text form.
 */
package com.ericsson.engs.mobile.engsapp.model.rest.siteaccess;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public enum Status {
	NEW,
	APPROVED,
	DENIED,
	PROCESSING
}

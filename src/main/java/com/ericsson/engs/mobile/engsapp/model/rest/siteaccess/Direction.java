package com.ericsson.engs.mobile.engsapp.model.rest.siteaccess;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Direction of a site access request: check-in (IN) or check-out (OUT). Sent and read by exact
 * constant name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public enum Direction {
	IN,
	OUT
}

package com.ericsson.engs.mobile.engsapp.model.rest.siteaccess;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One titled section of a work order's details. When htmlFormatted is true the body holds HTML.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WorkOrderDetailEntry implements Serializable {

	private static final long serialVersionUID = 1L;

	private String title;
	private String body;
	private boolean htmlFormatted;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public boolean isHtmlFormatted() {
		return htmlFormatted;
	}

	public void setHtmlFormatted(boolean htmlFormatted) {
		this.htmlFormatted = htmlFormatted;
	}
}

/*
 * Extends the work-order status request with free-text reason and comment fields; it inherits
 * toString, so logs show both new fields while the password stays hidden.
 */
package com.ericsson.engs.mobile.engsapp.model.rest.siteaccess;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/*
 * ReasonAndCommentChangeWfmWorkOrderStatusDTO
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ReasonAndCommentChangeWfmWorkOrderStatusDTO extends ChangeWfmWorkOrderStatusDTO {

	private static final long serialVersionUID = 1L;

	private String reason;
	private String comment;

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}
}

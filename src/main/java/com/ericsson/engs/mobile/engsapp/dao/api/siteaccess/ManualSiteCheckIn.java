/*
 * Holds a manually entered site check-in: the base check-in data plus three free-text reference
 * fields, each with a plain getter and setter and no validation.
 */
package com.ericsson.engs.mobile.engsapp.dao.api.siteaccess;

import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ManualSiteCheckIn extends SiteCheckIn {
	
	/**
	 * Twelve-hour clock (hh) paired with the AM/PM marker (a), so a time of 14:30 prints as 02:30
	 * PM.
	 */
	public static final DateTimeFormatter DATETIME_FORMATTER = DateTimeFormat.forPattern("MM/dd/yyyy hh:mm a");
	
	private String ticket;
	private String workOrder;
	private String accessRequest;
	
	public String getTicket() {
		return ticket;
	}
	
	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
	
	public String getWorkOrder() {
		return workOrder;
	}
	
	public void setWorkOrder(String workOrder) {
		this.workOrder = workOrder;
	}
	
	public String getAccessRequest() {
		return accessRequest;
	}
	
	public void setAccessRequest(String accessRequest) {
		this.accessRequest = accessRequest;
	}
	
}

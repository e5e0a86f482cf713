/*
 * Adds work-order details to the shared check-in fields of SiteCheckIn, each stored as a String
 * behind a plain getter and setter. It inherits toString, whose reflection lists these fields
 * alongside the inherited ones. Since every field is text, dates, priority and pinned state keep
 * whatever form the caller gives them.
 */
package com.ericsson.engs.mobile.engsapp.dao.api.siteaccess;

/**
 * A check-in made from a WFM work order, stored in the wfm_site_check_ins table.
 */
public class WfmSiteCheckIn extends SiteCheckIn {
	
	/**
	 * Each work-order field here has a String field of the same name in WfmWorkOrderDTO, except
	 * wfmDuration, which pairs with that class's duration.
	 */
	private String nocRefId;
	private String jeopardy;
	private String priority;
	private String equipment;
	private String siteAddress;
	/**
	 * Start and combinedDueDate stay text, not Date, so no parsing or time zone is applied here.
	 */
	private String start;
	/**
	 * The work order's duration, kept apart from the check-in duration of SiteCheckIn.
	 */
	private String wfmDuration;
	private String postcode;
	private String title;
	private String activity;
	private String combinedDueDate;
	/**
	 * A String rather than a boolean, so its values are whatever text the caller stores; nothing
	 * here interprets them.
	 */
	private String pinned;
	
	public String getNocRefId() {
		return nocRefId;
	}
	
	public void setNocRefId(String nocRefId) {
		this.nocRefId = nocRefId;
	}
	
	public String getJeopardy() {
		return jeopardy;
	}
	
	public void setJeopardy(String jeopardy) {
		this.jeopardy = jeopardy;
	}
	
	public String getPriority() {
		return priority;
	}
	
	public void setPriority(String priority) {
		this.priority = priority;
	}
	
	public String getEquipment() {
		return equipment;
	}
	
	public void setEquipment(String equipment) {
		this.equipment = equipment;
	}
	
	public String getSiteAddress() {
		return siteAddress;
	}
	
	public void setSiteAddress(String siteAddress) {
		this.siteAddress = siteAddress;
	}
	
	public String getStart() {
		return start;
	}
	
	public void setStart(String start) {
		this.start = start;
	}
	
	public String getWfmDuration() {
		return wfmDuration;
	}
	
	public void setWfmDuration(String wfmDuration) {
		this.wfmDuration = wfmDuration;
	}
	
	public String getPostcode() {
		return postcode;
	}
	
	public void setPostcode(String postcode) {
		this.postcode = postcode;
	}
	
	public String getTitle() {
		return title;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public String getActivity() {
		return activity;
	}
	
	public void setActivity(String activity) {
		this.activity = activity;
	}
	
	public String getCombinedDueDate() {
		return combinedDueDate;
	}
	
	public void setCombinedDueDate(String combinedDueDate) {
		this.combinedDueDate = combinedDueDate;
	}
	
	public String getPinned() {
		return pinned;
	}
	
	public void setPinned(String pinned) {
		this.pinned = pinned;
	}
	
}

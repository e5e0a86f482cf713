/*
 * Mutable bean that Jackson maps both ways through its getters and setters, skipping unknown
 * properties on read. A caller fills in the site, customer, direction and other request fields
 * before posting, and the same type comes back filled from the response. With Jackson's default
 * settings, the Direction, Status and ReferenceType fields map by constant name. No field is
 * checked here, and unset fields stay null, or false for the mobile-application flag.
 */
package com.ericsson.engs.mobile.engsapp.model.rest.siteaccess;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A check-in or check-out request as posted to the backend, and the request the backend returns.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SiteAccessRequestDTO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String site;
	/**
	 * Boxed Integer so an unset customer stays null, which a primitive int could not express.
	 */
	private Integer customerId;
	private String network;
	private String reason;
	private String extraField;
	private String company;
	private String zone;
	private ReferenceType referenceType;
	private String ticket;
	private String description;
	/**
	 * Null until set, so a request built without it carries no direction at all.
	 */
	private Direction direction;
	private Status status;
	/**
	 * Kept as text; no unit or parsing is applied to it here.
	 */
	private String duration;
	/**
	 * Primitive boolean, so when incoming JSON omits it, it reads as false.
	 */
	private boolean mobileApplicationRequest;
	/**
	 * Set only for a check-in started from a WFM work order, with the WFM credentials.
	 */
	private String nocRefId;
	private String wfmUsername;
	/**
	 * Plain text that Jackson writes through getWfmPassword like every other field; only toString
	 * omits it.
	 */
	private String wfmPassword;
	private String workOrder;
	private String accessRequest;

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public Integer getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public String getNetwork() {
		return network;
	}

	public void setNetwork(String network) {
		this.network = network;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public String getExtraField() {
		return extraField;
	}

	public void setExtraField(String extraField) {
		this.extraField = extraField;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getZone() {
		return zone;
	}

	public void setZone(String zone) {
		this.zone = zone;
	}

	public ReferenceType getReferenceType() {
		return referenceType;
	}

	public void setReferenceType(ReferenceType referenceType) {
		this.referenceType = referenceType;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Direction getDirection() {
		return direction;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}

	public Status getStatus() {
		return status;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public boolean isMobileApplicationRequest() {
		return mobileApplicationRequest;
	}

	public void setMobileApplicationRequest(boolean mobileApplicationRequest) {
		this.mobileApplicationRequest = mobileApplicationRequest;
	}

	public String getNocRefId() {
		return nocRefId;
	}

	public void setNocRefId(String nocRefId) {
		this.nocRefId = nocRefId;
	}

	public String getWfmUsername() {
		return wfmUsername;
	}

	public void setWfmUsername(String wfmUsername) {
		this.wfmUsername = wfmUsername;
	}

	public String getWfmPassword() {
		return wfmPassword;
	}

	public void setWfmPassword(String wfmPassword) {
		this.wfmPassword = wfmPassword;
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

	/**
	 * A builder instance is used instead of the static toString so a field can be excluded; the
	 * exclusion is by name, so renaming wfmPassword without updating the string would put it back
	 * into the output.
	 */
	@Override
	public String toString() {
		// The WFM password is left out of logs and crash reports.
		return new ReflectionToStringBuilder(this, ToStringStyle.SHORT_PREFIX_STYLE)
				.setExcludeFieldNames("wfmPassword").toString();
	}
}

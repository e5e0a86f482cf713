/*
 * Mutable bean with a getter and setter for each check-in field, from the id and archived flag to
 * site, zone, reference type and customer. WfmSiteCheckIn extends it with work-order fields, and
 * both print through the one toString here. Nothing validates values; each field keeps whatever
 * the caller last set.
 */
package com.ericsson.engs.mobile.engsapp.dao.api.siteaccess;

import com.ericsson.engs.mobile.engsapp.model.rest.siteaccess.ReferenceType;

import java.util.Date;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Fields shared by every kind of site check-in, stored in the site_check_ins table.
 */
public class SiteCheckIn {
	
	/**
	 * Primitive int, so a check-in whose id was never set reports 0 rather than null.
	 */
	private int id;
	private boolean archived;
	private String username;
	/**
	 * The getter returns this same Date instance, so a caller changing it changes this check-in
	 * too.
	 */
	private Date createdOn;
	private String site;
	private ReferenceType referenceType;
	private String zone;
	/**
	 * Free text rather than a number, so any format the caller stores is kept unchanged; no unit
	 * is applied here.
	 */
	private String duration;
	private String description;
	/**
	 * Set separately from customerName; nothing here keeps the id and the name in step.
	 */
	private int customerId;
	private String customerName;
	
	public int getId() {
		return id;
	}
	
	public void setId(int id) {
		this.id = id;
	}
	
	public boolean isArchived() {
		return archived;
	}
	
	public void setArchived(boolean archived) {
		this.archived = archived;
	}
	
	public String getUsername() {
		return username;
	}
	
	public void setUsername(String username) {
		this.username = username;
	}
	
	public Date getCreatedOn() {
		return createdOn;
	}
	
	public void setCreatedOn(Date createdOn) {
		this.createdOn = createdOn;
	}
	
	public String getSite() {
		return site;
	}
	
	public void setSite(String site) {
		this.site = site;
	}
	
	public ReferenceType getReferenceType() {
		return referenceType;
	}
	
	public void setReferenceType(ReferenceType referenceType) {
		this.referenceType = referenceType;
	}
	
	public String getZone() {
		return zone;
	}
	
	public void setZone(String zone) {
		this.zone = zone;
	}
	
	public String getDuration() {
		return duration;
	}
	
	public void setDuration(String duration) {
		this.duration = duration;
	}
	
	public String getDescription() {
		return description;
	}
	
	public void setDescription(String description) {
		this.description = description;
	}
	
	public int getCustomerId() {
		return customerId;
	}
	
	public void setCustomerId(int customerId) {
		this.customerId = customerId;
	}
	
	public String getCustomerName() {
		return customerName;
	}
	
	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}
	
	/**
	 * The reflection uses the runtime class, so a WfmSiteCheckIn prints its own fields after the
	 * inherited ones with no override of its own.
	 */
	@Override
	public String toString() {
		// Reflection on the runtime class, so a subclass's own fields are listed too.
		return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
	
}

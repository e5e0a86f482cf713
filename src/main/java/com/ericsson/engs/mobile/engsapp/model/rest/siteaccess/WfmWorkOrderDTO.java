/*
 * Holds a work order as strings plus a customer id and a collapsed flag. Jackson fills it on read,
 * skipping unknown properties, and Android copies it between components through a Parcel.
 * writeToParcel and the Parcel constructor must list the fields in the same order with matching
 * read and write calls, and CREATOR is the entry point Android uses to rebuild an instance. The
 * collapsed flag is display state carried with the data, so it survives a trip through a Bundle.
 */
package com.ericsson.engs.mobile.engsapp.model.rest.siteaccess;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A WFM work order as listed by the backend. It travels between fragments and dialogs in Bundles
 * as a Parcelable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class WfmWorkOrderDTO implements Parcelable, Serializable {

	private static final long serialVersionUID = 1L;

	private String site;
	private String nocRefId;
	/**
	 * Display text of a WfmWorkOrderStatus, e.g. "Dispatched".
	 */
	private String status;
	private String title;
	private String activity;
	private String equipment;
	private String siteAddress;
	private String priority;
	private String start;
	private String duration;
	private String combinedDueDate;
	/**
	 * Coordinates come as text.
	 */
	private String latitude;
	private String longitude;
	/**
	 * Not sent by the backend: set from the active WFM customer after the list is fetched.
	 */
	private Integer customerId;
	/**
	 * Cards start collapsed. The Parcel constructor overwrites this with the written value.
	 */
	private boolean collapsed = true;

	/**
	 * Jackson builds the object empty and then calls setters; collapsed still starts true through
	 * its field initializer.
	 */
	public WfmWorkOrderDTO() {
	}

	/**
	 * Reads the fields in exactly the order writeToParcel writes them.
	 */
	protected WfmWorkOrderDTO(Parcel in) {
		site = in.readString();
		nocRefId = in.readString();
		status = in.readString();
		title = in.readString();
		activity = in.readString();
		equipment = in.readString();
		siteAddress = in.readString();
		priority = in.readString();
		start = in.readString();
		duration = in.readString();
		combinedDueDate = in.readString();
		latitude = in.readString();
		longitude = in.readString();
		// readValue pairs with writeValue and yields either null or an Integer, so the cast holds
		// for data this class wrote.
		customerId = (Integer) in.readValue(Integer.class.getClassLoader());
		// The flag travels as one byte: 1 becomes true and 0 false, and any other non-zero byte
		// would also read as true.
		collapsed = in.readByte() != 0x00;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Adding a field means adding a write here and a read at the same position in the Parcel
		// constructor; a mismatch shifts every later value, for example a string read back where
		// the customer id was written.
		dest.writeString(site);
		dest.writeString(nocRefId);
		dest.writeString(status);
		dest.writeString(title);
		dest.writeString(activity);
		dest.writeString(equipment);
		dest.writeString(siteAddress);
		dest.writeString(priority);
		dest.writeString(start);
		dest.writeString(duration);
		dest.writeString(combinedDueDate);
		dest.writeString(latitude);
		dest.writeString(longitude);
		// writeValue keeps a null customerId null.
		dest.writeValue(customerId);
		// Written last, so the Parcel constructor must read it last too.
		dest.writeByte((byte) (collapsed ? 0x01 : 0x00));
	}

	@Override
	public int describeContents() {
		// 0 because no field holds a file descriptor.
		return 0;
	}

	/**
	 * Android looks this field up by the exact name CREATOR when unparcelling; renaming it makes
	 * reading the Parcel fail at runtime.
	 */
	public static final Parcelable.Creator<WfmWorkOrderDTO> CREATOR = new Parcelable.Creator<WfmWorkOrderDTO>() {
		@Override
		public WfmWorkOrderDTO createFromParcel(Parcel in) {
			return new WfmWorkOrderDTO(in);
		}

		@Override
		public WfmWorkOrderDTO[] newArray(int size) {
			// Parcel uses this to allocate typed arrays, for example for a Parcelable array in a
			// Bundle; the elements start as null.
			return new WfmWorkOrderDTO[size];
		}
	};

	public String getSite() {
		return site;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public String getNocRefId() {
		return nocRefId;
	}

	public void setNocRefId(String nocRefId) {
		this.nocRefId = nocRefId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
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

	public String getPriority() {
		return priority;
	}

	public void setPriority(String priority) {
		this.priority = priority;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getCombinedDueDate() {
		return combinedDueDate;
	}

	public void setCombinedDueDate(String combinedDueDate) {
		this.combinedDueDate = combinedDueDate;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public Integer getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Integer customerId) {
		this.customerId = customerId;
	}

	public boolean isCollapsed() {
		return collapsed;
	}

	public void setCollapsed(boolean collapsed) {
		this.collapsed = collapsed;
	}

	@Override
	public String toString() {
		// Prints every field by reflection, including the coordinates, customer id and collapsed
		// flag.
		return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}

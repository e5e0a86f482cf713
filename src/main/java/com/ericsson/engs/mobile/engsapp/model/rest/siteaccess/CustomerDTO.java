/*
 * Holds one customer's settings received from the site access service. Jackson fills it through
 * its setters and skips unknown JSON properties. It can cross Android component boundaries as a
 * Parcelable or be written with Java serialization. The Parcel constructor must read the fields in
 * exactly the order writeToParcel writes them. Booleans go through the Parcel as single bytes.
 */
package com.ericsson.engs.mobile.engsapp.model.rest.siteaccess;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CustomerDTO implements Parcelable, Serializable {
	private static final long serialVersionUID = -8935295495111792146L;

    /**
     * Stored as a primitive int, so an unset id reads back as 0, not null.
     */
    private int id;
    private String name;
    private boolean smsNotification;
    private String smsTargetNumber;
    private String smsBodyTemplate;
    private boolean autoApprovalsEnabled;
    private String siteRegex;
    private String siteRegexInstructions;//Site name instructions
    private boolean autoApproveCheckInWhenWorkOrderExists;
    private String autoAddCommentOnCheckInApproveWhenWorkOrderExistsTemplate;

	/**
	 * Boxes the int, so this never returns null.
	 */
	public Integer getId() {
		return id;
	}

	/**
	 * Unboxes the argument, so passing null throws NullPointerException.
	 */
	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isSmsNotification() {
		return smsNotification;
	}

	public void setSmsNotification(boolean smsNotification) {
		this.smsNotification = smsNotification;
	}

	public String getSmsTargetNumber() {
		return smsTargetNumber;
	}

	public void setSmsTargetNumber(String smsTargetNumber) {
		this.smsTargetNumber = smsTargetNumber;
	}

	public String getSmsBodyTemplate() {
		return smsBodyTemplate;
	}

	public void setSmsBodyTemplate(String smsBodyTemplate) {
		this.smsBodyTemplate = smsBodyTemplate;
	}

	public String getSiteRegex() {
		return siteRegex;
	}

	public void setSiteRegex(String siteRegex) {
		this.siteRegex = siteRegex;
	}

	public String getSiteRegexInstructions() {
		return siteRegexInstructions;
	}

	public void setSiteRegexInstructions(String siteRegexInstructions) {
		this.siteRegexInstructions = siteRegexInstructions;
	}

	public boolean isAutoApprovalsEnabled() {
		return autoApprovalsEnabled;
	}

	public void setAutoApprovalsEnabled(boolean autoApprovalsEnabled) {
		this.autoApprovalsEnabled = autoApprovalsEnabled;
	}

	public boolean isAutoApproveCheckInWhenWorkOrderExists() {
		return autoApproveCheckInWhenWorkOrderExists;
	}

	public void setAutoApproveCheckInWhenWorkOrderExists(boolean autoApproveCheckInWhenWorkOrderExists) {
		this.autoApproveCheckInWhenWorkOrderExists = autoApproveCheckInWhenWorkOrderExists;
	}

	public String getAutoAddCommentOnCheckInApproveWhenWorkOrderExistsTemplate() {
		return autoAddCommentOnCheckInApproveWhenWorkOrderExistsTemplate;
	}

	public void setAutoAddCommentOnCheckInApproveWhenWorkOrderExistsTemplate(String autoAddCommentOnCheckInApproveWhenWorkOrderExistsTemplate) {
		this.autoAddCommentOnCheckInApproveWhenWorkOrderExistsTemplate = autoAddCommentOnCheckInApproveWhenWorkOrderExistsTemplate;
	}

	public String getCustomerNameById(Integer id) {
		return name;
	}

	// CONSTRUCTOR


	public CustomerDTO() {
	}

	/**
	 * Reads fields in the same order and with the same types that writeToParcel writes them.
	 * Adding, removing or reordering a field on one side without the other shifts every later read
	 * and corrupts the object.
	 */
	public CustomerDTO(Parcel in) {
		this.id = in.readInt();
		this.name = in.readString();
		// Any nonzero byte counts as true. writeToParcel only ever writes 1 or 0.
		this.smsNotification = in.readByte() != 0;
		this.smsTargetNumber = in.readString();
		this.smsBodyTemplate = in.readString();
		this.autoApprovalsEnabled = in.readByte() != 0;
		this.siteRegex = in.readString();
		this.siteRegexInstructions = in.readString();
		this.autoApproveCheckInWhenWorkOrderExists = in.readByte() != 0;
		this.autoAddCommentOnCheckInApproveWhenWorkOrderExistsTemplate = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.id);
		dest.writeString(this.name);
		dest.writeByte(this.smsNotification ? (byte) 1 : (byte) 0);
		dest.writeString(this.smsTargetNumber);
		dest.writeString(this.smsBodyTemplate);
		dest.writeByte(this.autoApprovalsEnabled ? (byte) 1 : (byte) 0);
		dest.writeString(this.siteRegex);
		dest.writeString(this.siteRegexInstructions);
		dest.writeByte(this.autoApproveCheckInWhenWorkOrderExists ? (byte) 1 : (byte) 0);
		dest.writeString(this.autoAddCommentOnCheckInApproveWhenWorkOrderExistsTemplate);
	}

	/**
	 * Returns 0 because no field holds a file descriptor.
	 */
	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Android needs this public static CREATOR field to rebuild a CustomerDTO from a Parcel and to
	 * size typed arrays.
	 */
	public static final Parcelable.Creator<CustomerDTO> CREATOR = new Parcelable.Creator<CustomerDTO>() {
		@Override
		public CustomerDTO createFromParcel(Parcel source) {
			return new CustomerDTO(source);
		}

		@Override
		public CustomerDTO[] newArray(int size) {
			return new CustomerDTO[size];
		}
	};

	@Override
	public String toString() {
		// Reflection prints every field, so a new field shows up here without any change to this
		// method.
		return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
	}
}

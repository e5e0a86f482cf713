/*
 * Carries one customer's settings from the backend: SMS notification options and a text template,
 * a site pattern with its instructions, and auto-approval switches for check-ins. Jackson builds
 * it through the no-argument constructor and setters and ignores unknown JSON keys. The Parcel
 * constructor and writeToParcel move it between Android components field by field in one fixed
 * order. It can also be Java-serialized, and toString prints its fields by reflection.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * Transfer object that represents SA customer from backend
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class SaCustomerDTO implements Parcelable, Serializable {

    private static final long serialVersionUID = -8935295495111792146L;

    /**
     * Stored as a primitive int although the getter and setter use Integer, so an id absent from
     * the JSON stays 0.
     */
    private int id;
    private String name;
    private boolean smsNotification;
    private String smsTargetNumber;
    private String smsBodyTemplate;
    private boolean autoApprovalsEnabled;
    /**
     * Kept as raw pattern text; this class never compiles or checks it.
     */
    private String siteRegex;
    private String siteRegexInstructions;
    private boolean autoApproveCheckInWhenWorkOrderExists;
    private String autoAddCommentOnCheckInApproveWhenWorkOrderExistsTemplate;


    /**
     * Boxes the int field, so this never returns null.
     */
    public Integer getId() {
        return id;
    }

    /**
     * The argument is unboxed into the int field, so passing null throws NullPointerException.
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

    /*
    Returns this customer's name; the given id is not used
    */
    public String getCustomerNameById(Integer customerId)
    {
        return this.name;
    }

    /**
     * Jackson needs this constructor to create an empty object before calling the setters.
     */
    public SaCustomerDTO()
    {

    }

    /**
     * Reads back in exactly the order writeToParcel writes. A field added to one method without
     * being added at the same position in the other shifts the values read after it.
     */
    public SaCustomerDTO(Parcel parcel)
    {
        id = parcel.readInt();
        name = parcel.readString();
        // Booleans travel as one byte each, 1 for true and 0 for false; any non-zero byte reads
        // back as true.
        smsNotification = parcel.readByte() != 0;
        smsTargetNumber = parcel.readString();
        smsBodyTemplate = parcel.readString();
        autoApprovalsEnabled = parcel.readByte() != 0;
        siteRegex = parcel.readString();
        siteRegexInstructions = parcel.readString();
        autoApproveCheckInWhenWorkOrderExists = parcel.readByte() != 0;
        autoAddCommentOnCheckInApproveWhenWorkOrderExistsTemplate = parcel.readString();
    }


    @Override
    public String toString()
    {
        // Lists the non-static fields by reflection, including the SMS target number and both
        // templates.
        return ReflectionToStringBuilder.toString(this,ToStringStyle.SHORT_PREFIX_STYLE);
    }

    /**
     * Android looks up this static CREATOR field to rebuild parcelled instances; newArray only
     * allocates an empty array of the given size.
     */
    public static final Creator<SaCustomerDTO> CREATOR = new Creator<SaCustomerDTO>() {
        @Override
        public SaCustomerDTO createFromParcel(Parcel in) {
            return new SaCustomerDTO(in);
        }

        @Override
        public SaCustomerDTO[] newArray(int size) {
            return new SaCustomerDTO[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeByte((byte) (this.smsNotification ? 1 : 0));
        dest.writeString(smsTargetNumber);
        dest.writeString(smsBodyTemplate);
        dest.writeByte((byte) (this.autoApprovalsEnabled ? 1 : 0));
        dest.writeString(siteRegex);
        dest.writeString(siteRegexInstructions);
        dest.writeByte((byte) (this.autoApproveCheckInWhenWorkOrderExists ? 1 : 0));
        dest.writeString(autoAddCommentOnCheckInApproveWhenWorkOrderExistsTemplate);
    }
}

/*
 * Holds one dashboard display preference: an id, a customer id, a property string and a visibility
 * flag. Jackson fills it from JSON, and Android can pass it as a Parcel or through Java
 * serialization. The parcel constructor and writeToParcel must keep the same field order, and
 * Android rebuilds instances through CREATOR.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DashboardPreferenceDTO implements Parcelable, Serializable {

    private static final long serialVersionUID = -8935295495111792146L;
    /**
     * With Jackson's default visibility, this private field is seen only as the property id,
     * through getId and setId, so a JSON key named preferenceId is skipped as unknown.
     */
    private int preferenceId;
    private int customerId;
    private String property;
    private boolean visible;

    /**
     * @return the serialversionuid
     */
    public static long getSerialVersionUID() {
        return serialVersionUID;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    /**
     * Android looks up this static CREATOR by name to rebuild instances from a Parcel and to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<DashboardPreferenceDTO> CREATOR = new Parcelable.Creator<DashboardPreferenceDTO>() {
        @Override
        public DashboardPreferenceDTO createFromParcel(Parcel in) {
            return new DashboardPreferenceDTO(in);
        }

        @Override
        public DashboardPreferenceDTO[] newArray(int size) {
            return new DashboardPreferenceDTO[size];
        }
    };

    public DashboardPreferenceDTO() {
    }
    /**
     * Rebuilding the item
     *
     * @param in
     */
    public DashboardPreferenceDTO(Parcel in) {
        // Reads in exactly the order writeToParcel writes: two ints, the string, then one byte
        // where any non-zero value means visible. Reordering either side shifts every later field.
        preferenceId = in.readInt();
        customerId = in.readInt();
        property = in.readString();
        visible = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(preferenceId);
        dest.writeInt(customerId);
        dest.writeString(property);
        // The boolean travels as one byte, 1 for true and 0 for false.
        dest.writeByte((byte) (visible ? 1 : 0));
    }

    @Override
    public String toString() {

        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }

    public int getId() {
        return preferenceId;
    }

    public void setId(int id) {
        this.preferenceId = id;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getProperty() {
        return property;
    }

    public void setProperty(String property) {
        this.property = property;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

}

/*
 * Carries a user name, a free-text app description and the device SDK level as three strings that
 * Jackson maps through the getters and setters, skipping unknown properties on read. The empty
 * constructor and the setters serve Jackson, while the three-argument constructor fills every
 * field at once for code that builds the object itself.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * App and device information posted to backend for a user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MobileAppInfoDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    private String username;
    /**
     * Free text, e.g. "2.8.0 / 33 / logged in".
     */
    private String appInfo;
    /**
     * The Android SDK level as a decimal string.
     */
    private String deviceOs;

    public MobileAppInfoDTO() {
    }

    /**
     * All three parameters are strings, so passing them out of this order would silently swap
     * values without any compile error.
     */
    public MobileAppInfoDTO(String username, String appInfo, String deviceOs) {
        this.username = username;
        this.appInfo = appInfo;
        this.deviceOs = deviceOs;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getDeviceOs() {
        return deviceOs;
    }

    public void setDeviceOs(String deviceOs) {
        this.deviceOs = deviceOs;
    }

    @Override
    public String toString() {
        // Lists the short class name and each field by reflection, so a field added later appears
        // without changing this method.
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}

/*
 * Holds one incident notification with a plain getter and setter per field, read from JSON by
 * Jackson with unknown properties skipped. toString prints every field by reflection for logs.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.restservice.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * One notification of an incident, as listed in IncidentWithNotificationsDTO. Gson keeps the list
 * as JSON in the Room row, so the field names are the JSON names.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class NotificationDTO implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Boxed Long, so a notification without an id keeps null instead of 0.
     */
    private Long id;
    private String text;
    private Date sentTime;
    private String sentBy;
    /**
     * Primitive boolean, so when the JSON leaves it out it reads as false; an absent value cannot
     * be told apart from false.
     */
    private boolean finalNotification;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Date getSentTime() {
        return sentTime;
    }

    public void setSentTime(Date sentTime) {
        this.sentTime = sentTime;
    }

    public String getSentBy() {
        return sentBy;
    }

    public void setSentBy(String sentBy) {
        this.sentBy = sentBy;
    }

    public boolean isFinalNotification() {
        return finalNotification;
    }

    public void setFinalNotification(boolean finalNotification) {
        this.finalNotification = finalNotification;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}

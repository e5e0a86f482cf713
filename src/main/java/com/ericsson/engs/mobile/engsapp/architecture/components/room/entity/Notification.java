/*
 * Defines the Room entity for a stored incident notification: six columns, each set once through
 * the constructor and read back through a getter, with no setters, so a loaded row is not changed
 * in place.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.room.entity;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * Incident notification row of notifications_table. Dates are stored as epoch milliseconds
 * through DataConverters.
 */
@Entity(tableName = "notifications_table")
public class Notification {

    /**
     * The key is supplied by the caller, not generated, and must not be null; two rows with the
     * same id collide on the primary key.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "id")
    private Long id;

    /**
     * Boxed, so a row may hold no incident id.
     */
    @ColumnInfo(name = "incident_id")
    private Integer incidentId;

    @ColumnInfo(name = "text")
    private String text;

    @ColumnInfo(name = "sent_time")
    private Date sentTime;

    @ColumnInfo(name = "sent_by")
    private String sentBy;

    @ColumnInfo(name = "push_notification_body")
    private String pushNotificationBody;

    /**
     * The DAO builds rows through this constructor, in column order; each parameter name matches
     * its field name.
     */
    public Notification(Long id, Integer incidentId, String text, Date sentTime, String sentBy,
                        String pushNotificationBody) {
        this.id = id;
        this.incidentId = incidentId;
        this.text = text;
        this.sentTime = sentTime;
        this.sentBy = sentBy;
        this.pushNotificationBody = pushNotificationBody;
    }

    /**
     * Room reads each column through the getter whose name matches its field.
     */
    public Long getId() {
        return id;
    }

    public Integer getIncidentId() {
        return incidentId;
    }

    public String getText() {
        return text;
    }

    public Date getSentTime() {
        return sentTime;
    }

    public String getSentBy() {
        return sentBy;
    }

    public String getPushNotificationBody() {
        return pushNotificationBody;
    }
}

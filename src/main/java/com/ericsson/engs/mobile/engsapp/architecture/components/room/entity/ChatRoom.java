/*
 * Immutable holder of the four strings sarId, clientId, siteId and ttId, each set once by the
 * constructor and read through its getter. toString prints all four by reflection, so a room can
 * be followed in logs.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.room.entity;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;
import org.apache.commons.lang3.builder.ToStringStyle;

/**
 * A site access chat room, as read from Firestore.
 */
public class ChatRoom {

    private String sarId;
    private String clientId;
    private String siteId;
    private String ttId;

    /**
     * All four parameters are strings, so a caller passing them out of order gets no compile
     * error, only wrong values.
     */
    public ChatRoom(String sarId, String clientId, String siteId, String ttId) {
        this.sarId = sarId;
        this.clientId = clientId;
        this.siteId = siteId;
        this.ttId = ttId;
    }

    public String getSarId() {
        return sarId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getTtId() {
        return ttId;
    }

    @Override
    public String toString() {
        return ReflectionToStringBuilder.toString(this, ToStringStyle.SHORT_PREFIX_STYLE);
    }
}

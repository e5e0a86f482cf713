/*
 * Immutable value for one chat message: room id, client id, sender id and name, text and date, all
 * strings set once in the constructor. Only sender, sender name, message and date have getters;
 * the room and client ids are stored but never exposed.
 */
package com.ericsson.engs.mobile.engsapp.architecture.components.room.entity;

/**
 * One message of a site access chat room, as read from Firestore.
 */
public class Chat {

    private String sarId;
    private String clientId;
    private String sender;
    private String senderName;
    private String message;
    private String date;

    /**
     * Six string parameters with no type difference between them, so callers must keep this exact
     * order or fields swap silently.
     */
    public Chat(String sarId, String clientId, String sender, String senderName, String message, String date) {
        this.sarId = sarId;
        this.clientId = clientId;
        this.sender = sender;
        this.senderName = senderName;
        this.message = message;
        this.date = date;
    }

    public String getSender() {
        return sender;
    }

    public String getSenderName() {
        return senderName;
    }

    public String getMessage() {
        return message;
    }

    public String getDate() {
        return date;
    }
}

// A stand-in for the Firebase client class com.google.firebase.messaging.RemoteMessage:
// carries what its deliverer gives it.
package com.google.firebase.messaging;

import java.util.Map;

public class RemoteMessage {

    private final Map<String, String> data;
    private final String from;
    private final long sentTime;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, String from, long sentTime, Notification notification) {
        this.data = data;
        this.from = from;
        this.sentTime = sentTime;
        this.notification = notification;
    }

    /**
     * Firebase builds this from a Bundle, and its getData never returns null; this stub returns
     * whatever map it was given.
     */
    public Map<String, String> getData() {
        return data;
    }

    public String getFrom() {
        return from;
    }

    public long getSentTime() {
        return sentTime;
    }

    public Notification getNotification() {
        return notification;
    }

    public static class Notification {

        private final String title;
        private final String body;

        public Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String getTitle() {
            return title;
        }

        public String getBody() {
            return body;
        }
    }
}

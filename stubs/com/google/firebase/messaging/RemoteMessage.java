package com.google.firebase.messaging;

import android.os.Bundle;

/** Plain stand-in for RemoteMessage: the notification is read from the gcm.n.title and gcm.n.body extras. */
public class RemoteMessage {
    private final Bundle extras;

    public RemoteMessage(Bundle extras) {
        this.extras = extras;
    }

    /** Null when the message has neither a title nor a body. */
    public Notification getNotification() {
        if (!extras.containsKey("gcm.n.title") && !extras.containsKey("gcm.n.body")) {
            return null;
        }
        return new Notification(extras.getString("gcm.n.title"), extras.getString("gcm.n.body"));
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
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

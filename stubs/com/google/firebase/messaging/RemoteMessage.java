package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Firebase's RemoteMessage (no Firebase package is served here), read from a start
 * intent's extras: "gcm.notification.title" and "gcm.notification.body" make its notification,
 * every other extra not under "gcm." or "google." goes into its data map.
 */
public final class RemoteMessage {
    static final String TITLE = "gcm.notification.title";
    static final String BODY = "gcm.notification.body";

    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    RemoteMessage(Bundle extras) {
        String title = null;
        String body = null;
        if (extras != null) {
            title = extras.getString(TITLE);
            body = extras.getString(BODY);
            for (String key : extras.keySet()) {
                Object value = extras.get(key);
                // Unlike Firebase, this keeps from, collapse_key and message_type in the data map.
                if (!key.startsWith("gcm.") && !key.startsWith("google.") && value != null) {
                    data.put(key, String.valueOf(value));
                }
            }
        }
        notification = title == null && body == null ? null : new Notification(title, body);
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }

    public static final class Notification {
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

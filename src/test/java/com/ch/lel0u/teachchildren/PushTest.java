/*
 * Starts the two push services with the intents the host sends and checks what they leave behind.
 * A token refresh must write the current token to the FCM_TOKEN preferences. A message with data
 * posts notification id 1, whose content intent depends on the data. A "version" key opens the
 * app's store page and a "lesson" key opens Main. Later messages replace id 1. A message with no
 * data, or with data and no notification part, leaves it as it was.
 */
package com.ch.lel0u.teachchildren;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.google.firebase.iid.FirebaseInstanceId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The push services, started as the host starts them. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void aRefreshedTokenIsStored() {
        // Flags 0, start id 1: the service handles the intent once.
        Robolectric.buildService(FcmInstanceIdService.class, new Intent("com.google.firebase.INSTANCE_ID_EVENT"))
                .create().startCommand(0, 1);
        assertEquals(FirebaseInstanceId.getInstance().getToken(),
                context.getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE).getString("FCM_TOKEN", null));
    }

    @Test
    public void aMessageWithDataPostsOneNotificationThatOpensTheStoreOrTheMenu() {
        ShadowNotificationManager notifications =
                shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));

        receive("UPDATE", "A new version", "version", "2");
        // The posted notification has id 1; the next message is read under the same id.
        Notification update = notifications.getNotification(1);
        assertEquals("UPDATE", update.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("A new version", update.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(R.mipmap.ic_launcher, update.getSmallIcon().getResId());
        Intent store = shadowOf(update.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.ch.lel0u.teachchildren", store.getDataString());

        receive("Hello", "Come and learn", "lesson", "letters");
        // Still one notification: the second message replaced id 1 instead of adding one.
        assertEquals(1, notifications.size());
        Notification hello = notifications.getNotification(1);
        assertEquals("Hello", hello.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Main.class.getName(),
                shadowOf(hello.contentIntent).getSavedIntent().getComponent().getClassName());

        // A message with an empty data map, or with data and no notification part, posts nothing.
        receive("Ignored", "No data");
        receive(null, null, "version", "3");
        // Still one, and still titled "Hello": neither message posted or replaced anything.
        assertEquals(1, notifications.size());
        assertEquals("Hello", notifications.getNotification(1).extras.getString(Notification.EXTRA_TITLE));
    }

    /** Starts the messaging service with a message: its title, body, then data keys and values. */
    private static void receive(String title, String body, String... data) {
        // Title and body go under the notification keys; every other pair becomes a plain extra,
        // read as message data.
        Intent intent = new Intent("com.google.firebase.MESSAGING_EVENT")
                .putExtra("gcm.notification.title", title)
                .putExtra("gcm.notification.body", body);
        // data holds key, value pairs, so ("version", "2") puts extra version=2; an odd count
        // throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < data.length; i += 2) {
            intent.putExtra(data[i], data[i + 1]);
        }
        Robolectric.buildService(FcmMessagingService.class, intent).create().startCommand(0, 1);
    }
}

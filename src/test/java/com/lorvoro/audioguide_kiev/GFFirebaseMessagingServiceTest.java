/*
 * Sends push messages to whichever service the manifest registers for the messaging action, then
 * inspects the notifications. A message with a title and body must appear as one notification with
 * that title and text, on the default channel, that opens SplashActivity when tapped. An empty
 * title must fall back to the app name. A later message replaces the earlier notification instead
 * of adding one. A data-only message leaves the shown notification unchanged.
 */
package com.lorvoro.audioguide_kiev;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GFFirebaseMessagingServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aMessageShowsAsTheOneNotificationThatOpensTheSplash() throws Exception {
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        deliver("New releases", "Iron Harbor is out");
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        Notification notification = shadowOf(manager).getNotification(0);
        assertEquals("New releases", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Iron Harbor is out", notification.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("default", notification.getChannelId());
        assertEquals(SplashActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());

        deliver("", "Road Kings is out");
        // Still one notification after a second message, so each new notification replaces the
        // previous one.
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        notification = shadowOf(manager).getNotification(0);
        assertEquals(app.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Road Kings is out", notification.extras.getString(Notification.EXTRA_TEXT));

        // No body, so deliver sends only the release data key. The check below shows the earlier
        // text stays.
        deliver("Iron Harbor", null);
        assertEquals(1, shadowOf(manager).getAllNotifications().size());
        assertEquals("Road Kings is out", shadowOf(manager).getNotification(0).extras.getString(Notification.EXTRA_TEXT));
    }

    /**
     * Starts the service that the manifest registers for push messages, as the host delivers one.
     * A null body sends a data-only message that carries the title as data.
     */
    private void deliver(String title, String body) throws ClassNotFoundException {
        Intent event = new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName());
        // Looks the service up by the messaging action instead of naming a class, so the test
        // follows whatever the manifest declares.
        String service = app.getPackageManager().resolveService(event, 0).serviceInfo.name;
        // The gcm.n.title and gcm.n.body keys make a notification payload. A null body sends only
        // the release key, carrying the title as data.
        Intent message = body == null ? event.putExtra("release", title) : event.putExtra("gcm.n.title", title).putExtra("gcm.n.body", body);
        // create and then startCommand pass the intent to the service the way the system does on
        // delivery.
        Robolectric.buildService(Class.forName(service).asSubclass(Service.class), message).create().startCommand(0, 1);
    }
}

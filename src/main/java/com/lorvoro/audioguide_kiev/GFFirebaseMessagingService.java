/*
 * Firebase Cloud Messaging service that turns incoming notification payloads into local
 * notifications. onMessageReceived reads the title and body and hands them to sendNotification.
 * That method builds a notification whose tap opens SplashActivity, uses the app name when the
 * title is empty, and on Android O and later first creates the "default" channel it posts to.
 * onNewToken logs the refresh and passes the new token to sendRegistrationToServer.
 */
package com.lorvoro.audioguide_kiev;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class GFFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "TAG";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        RemoteMessage.Notification notification = remoteMessage.getNotification();

        // Only the notification payload is read; a data-only message has none and shows nothing.
        if (notification == null)
            return;

        sendNotification(notification.getTitle(), notification.getBody());
    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token");

        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
    }

    private void sendNotification(String title, String messageBody) {
        Intent intent = new Intent(this, SplashActivity.class);
        // If SplashActivity is already in the task, the activities above it are cleared, so a tap
        // returns to it instead of stacking a new copy on top.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent be sent only once.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        // The large icon is decoded again from the mipmap resource for every notification.
        final Bitmap icon = BitmapFactory.decodeResource(getBaseContext().getResources(),
                R.mipmap.notification_icon);

        String header = title;

        // A null or empty title, for example a message sent with only a body, falls back to the
        // app_name string.
        if (header == null || header.length() == 0) {
            header = getBaseContext().getResources().getString(R.string.app_name);
        }

        String channelId = "default";
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, channelId)
                        .setSmallIcon(R.mipmap.notification_icon)
                        .setLargeIcon(icon)
                        .setContentTitle(header)
                        .setContentText(messageBody)
                        .setAutoCancel(true)
                        .setSound(defaultSoundUri)
                        .setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Channels exist only from Android O. Creating the channel again with the same id keeps
        // the existing channel, so running this on every message is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelName = "Channel human readable title";
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);
        }

        // Because the notification id is always 0, each new message replaces the previous
        // notification instead of adding another one.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }
}

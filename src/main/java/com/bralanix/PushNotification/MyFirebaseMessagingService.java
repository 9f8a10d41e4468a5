/*
 * Receives Firebase data messages, logs each payload entry, broadcasts the payload's "MSGType"
 * value, and posts a system notification built from the payload's "title" and "message" fields.
 * onMessageReceived stores that type in the shared badge field before it calls createNotification,
 * which attaches the badge to the intent that opens BaseActivity on tap. New push tokens are saved
 * through SharePreferenceManager.
 */
package com.bralanix.PushNotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.bralanix.Activity.BaseActivity;
import com.bralanix.R;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService{
    public static String REQUEST_ACCEPT = "Request_Accept";

    /**
     * Last message's "MSGType", kept on the service instance so createNotification can put it on
     * the tap intent without taking it as a parameter.
     */
    String badge;

    /**
     * Firebase hands every new push token here; it is kept for BaseActivity's device registration.
     */
    @Override
    public void onNewToken(String token) {
        SharePreferenceManager.getInstance(this).setDeviceToken(token);
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // optString on this object returns an empty string for a missing key, so a message without
        // "title" or "message" still posts a notification, just with blank text.
        JSONObject js = new JSONObject(remoteMessage.getData());
        if (remoteMessage.getData() != null) {
            for (String key : remoteMessage.getData().keySet()) {
                String value = remoteMessage.getData().get(key);
                Log.d("notify2", "Key: " + key + " Value: " + value);
            }
        }
        badge = js.optString("MSGType");
        // The broadcast names no component, so any receiver registered for ACTION_MAIN can read
        // the type from the "some_msg" extra.
        Intent intent= new Intent(Intent.ACTION_MAIN).putExtra("some_msg", badge);
        sendBroadcast(intent);

        int numMessages = remoteMessage.getData().size();
        RemoteMessage.Notification notification = remoteMessage.getNotification();

        createNotification(js.optString("title"),js.optString("message"));

    }

    public void createNotification(String title, String messageBody) {
        Uri soundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        Intent intent = new Intent(this, BaseActivity.class);

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction(Long.toString(5L));
        intent.putExtra("badge",badge);
        // Time-based id so each notification is shown separately
        int m = (int) System.currentTimeMillis();
        // The notification's id is its request code too, so each notification's tap keeps its own
        // live intent with its own badge.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, m /* Request code */, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        // DEFAULT_ALL turns on the default sound, vibration and lights; setAutoCancel removes the
        // notification once it is tapped.
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setDefaults(Notification.DEFAULT_ALL)
                .setSound(soundUri)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under m, the same value as the request code, ties each shown notification to its
        // own PendingIntent.
        notificationManager.notify(m, notificationBuilder.build());

    }
}

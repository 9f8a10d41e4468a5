/*
 * Robolectric tests that call MyFirebaseMessagingService.onMessageReceived directly with
 * hand-built data messages, then inspect what the shadowed application and NotificationManager
 * recorded. The first test follows one message from the local broadcast to the posted
 * notification, then through the tap intent into BaseActivity, which must show NotifyFragment. The
 * second test posts two messages and checks that both notifications still carry their own
 * uncancelled tap intents.
 */
package com.bralanix.PushNotification;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.bralanix.Activity.BaseActivity;
import com.bralanix.AppHost;
import com.bralanix.Fragments.NotifyFragment;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class MessagingTest extends AppHost {

    @Test
    public void dataMessageIsBroadcastAndNotifiedWithATapThatOpensItsAnnouncement() {
        // create() runs the service's onCreate, so the service is attached to the Robolectric
        // application before any message arrives.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // The MSGType value 42 reappears below as the broadcast's some_msg extra and as the mid=42
        // query in the fragment's url.
        service.onMessageReceived(new RemoteMessage.Builder("college@fcm")
                .addData("MSGType", "42").addData("title", "Results").addData("message", "Semester results are out").build());

        // The shadow application records broadcasts instead of delivering them, so get(0) is the
        // first broadcast this message caused.
        Intent broadcast = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MAIN, broadcast.getAction());
        assertEquals("42", broadcast.getStringExtra("some_msg"));

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Results", shadowOf(notification).getContentTitle());
        assertEquals("Semester results are out", shadowOf(notification).getContentText());

        // getSavedIntent reads the Intent wrapped in the PendingIntent without firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(BaseActivity.class.getName(), tap.getComponent().getClassName());
        // setup() drives the activity through create, start and resume, so the fragment is in
        // place before the lookup.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class, tap).setup().get();
        Fragment page = activity.getSupportFragmentManager().findFragmentById(com.bralanix.R.id.frame_layout);
        assertTrue(page instanceof NotifyFragment);
        // Only the ending is checked, so the test does not depend on the API base address.
        assertTrue(page.getArguments().getString("url").endsWith("mobile_newdetails.aspx?mid=42"));
    }

    @Test
    public void anEarlierNotificationKeepsItsOwnTapWhenAnotherArrives() throws Exception {
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("college@fcm").addData("MSGType", "41").build());
        Thread.sleep(5); // messages come apart in time, and notification ids follow the clock
        service.onMessageReceived(new RemoteMessage.Builder("college@fcm").addData("MSGType", "42").build());

        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Set<String> badges = new HashSet<>();
        for (Notification notification : shadowOf(manager).getAllNotifications()) {
            // Once the second message arrives, a cancelled PendingIntent on the first notification
            // would fail this check.
            assertFalse(shadowOf(notification.contentIntent).isCanceled());
            // If both taps shared one intent, the set would hold only "42", and the assertion
            // below would fail.
            badges.add(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("badge"));
        }
        assertEquals(new HashSet<>(Arrays.asList("41", "42")), badges);
    }
}

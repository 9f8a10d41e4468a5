/*
 * Checks how the splash screen asks for its permissions: storage and internet together on start,
 * and again after a denial while the system still allows asking. It never asks again once a denial
 * is final. Once both are granted, it shows a maintenance notice whose OK finishes the screen.
 */
package com.bralanix.Activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bralanix.AppHost;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class SplashScreenTest extends AppHost {
    /**
     * Kept in the same order as the request, since the arrays are compared element by element.
     */
    static final String[] PERMISSIONS = {"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.INTERNET"};

    /**
     * Starts the splash screen with the system's answer to whether a denied permission may be
     * asked for again (false once the user chose "never ask again").
     */
    static SplashScreen splash(boolean mayAskAgain) {
        // setup() takes the activity through creation and resume, where the first request is made.
        // The rationale answers set afterwards only steer how later denials are handled.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        for (String permission : PERMISSIONS) {
            shadowOf(splash.getPackageManager()).setShouldShowRequestPermissionRationale(permission, mayAskAgain);
        }
        return splash;
    }

    @Test
    public void asksUntilGrantedThenShowsTheMaintenanceNoticeWhoseOkCloses() {
        SplashScreen splash = splash(true);
        ShadowActivity shadow = shadowOf(splash);
        ShadowActivity.PermissionsRequest first = shadow.getLastRequestedPermission();
        assertArrayEquals(PERMISSIONS, first.requestedPermissions);
        assertEquals(splash.PERMISSION_ALL, first.requestCode);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        answerPermissions(splash, 1, PERMISSIONS, PackageManager.PERMISSION_DENIED);
        // A new request object means the denial led to asking again.
        assertNotSame(first, shadow.getLastRequestedPermission());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        answerPermissions(splash, 1, PERMISSIONS, PackageManager.PERMISSION_GRANTED);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("App is under maintenance", shadowOf(alert).getMessage().toString());

        alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(splash::isFinishing);
        // OK may leave only permission request intents behind; no other screen is started.
        for (Intent started; (started = shadow.getNextStartedActivity()) != null; ) {
            assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, started.getAction());
        }
    }

    @Test
    public void aPermissionDeniedForGoodIsNotAskedForAgain() {
        SplashScreen splash = splash(false);
        ShadowActivity.PermissionsRequest first = shadowOf(splash).getLastRequestedPermission();
        answerPermissions(splash, 1, PERMISSIONS, PackageManager.PERMISSION_DENIED);
        // The same request object means no new ask followed the final denial.
        assertSame(first, shadowOf(splash).getLastRequestedPermission());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}

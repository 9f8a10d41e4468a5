package com.bralanix;

import android.app.AlertDialog;
import android.content.pm.PackageManager;

import com.bralanix.Activity.BaseActivity;
import com.bralanix.Activity.SplashScreen;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start, not a test: starts the app under Robolectric, its host here, against the web
 * API's stand-in, first from the launcher SplashScreen (its permissions granted), then from
 * BaseActivity as a notification's tap opens it, with -Dbadge as the "badge" extra if given. It
 * prints what each start shows.
 */
public class AppStart extends AppHost {

    @Test
    public void start() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        String[] permissions = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        answerPermissions(splash, splash.PERMISSION_ALL, permissions, PackageManager.PERMISSION_GRANTED);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        System.out.println("SplashScreen shows: " + shadowOf(alert).getMessage());

        BaseActivity base = startBase(System.getProperty("badge"));
        waitFor(() -> shown(base).getView() != null);
        System.out.println("BaseActivity shows: " + shown(base).getClass().getSimpleName() + " " + shown(base).getArguments());
    }
}

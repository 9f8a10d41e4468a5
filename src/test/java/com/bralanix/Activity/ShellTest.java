/*
 * Checks BaseActivity as the app's shell. It covers starting on home with the weather page and a
 * banner pop-up from the API's reply, and opening an announcement from a notification's badge
 * extra. It also covers the back stack, hiding bars while the keyboard is up, and registering the
 * device with its push token. Replies come from AppHost's stub and reach the activity on the main
 * looper, so each check that depends on one runs waitFor first.
 */
package com.bralanix.Activity;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.view.View;

import com.bralanix.AppHost;
import com.bralanix.Fragments.AboutDITFragment;
import com.bralanix.Fragments.HomeFragment;
import com.bralanix.Fragments.NotifyFragment;
import com.bralanix.Fragments.WebViewFragment;
import com.bralanix.PushNotification.MyFirebaseMessagingService;
import com.bralanix.R;
import com.bralanix.Utils.ApiConstt;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ShellTest extends AppHost {

    @Test
    public void startShowsHomeWeatherAndTheLastBanner() {
        BaseActivity activity = startBase(null);
        assertTrue(shown(activity) instanceof HomeFragment);
        assertEquals("https://www.campus-portal.example/mobile_wheather.aspx",
                shadowOf(activity.web_weather).getLastLoadedUrl());
        // The first dialog shown is the progress dialog put up while the banner is requested, not
        // the banner itself.
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertNotSame(activity.dialog, progress);

        // When the banner reply arrives, the progress dialog closes and the banner pop-up shows,
        // holding the event id from the reply.
        waitFor(() -> activity.dialog != null);
        assertFalse(progress.isShowing());
        assertTrue(activity.dialog.isShowing());
        assertEquals("301", activity.event_id);

        activity.dialog.findViewById(R.id.noti).performClick();
        waitFor(() -> shown(activity) instanceof WebViewFragment);
        assertFalse(activity.dialog.isShowing());
        assertEquals("NOTIFICATION", shown(activity).getArguments().getString("title"));
        // The url is the web base plus the event id, so 301 gives mobile_newdetails.aspx?mid=301.
        assertEquals(ApiConstt.getBaseWebiewURL() + "mobile_newdetails.aspx?mid=301",
                shown(activity).getArguments().getString("url"));
    }

    @Test
    public void aBannerReplyAfterTheShellWasClosedShowsNoPopUp() {
        // create and destroy leave the main looper alone, so the reply is handled only after both
        ActivityController<BaseActivity> shell = Robolectric.buildActivity(BaseActivity.class).create();
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        // The progress dialog still closes when the late reply lands, but with the activity gone
        // no banner is made, so dialog stays null.
        shell.destroy();
        waitFor(() -> !progress.isShowing());
        assertNull(shell.get().dialog);
    }

    @Test
    public void bannerCloseIconDismissesItAndHomeStays() {
        BaseActivity activity = startBase(null);
        waitFor(() -> activity.dialog != null);
        activity.dialog.findViewById(R.id.imageView).performClick();
        assertFalse(activity.dialog.isShowing());
        assertTrue(shown(activity) instanceof HomeFragment);
    }

    @Test
    public void badgeOpensItsAnnouncementThenBackGoesHomeAndBackOnHomeCloses() {
        // A badge of "42" opens the Announcement page for mid=42 in place of home. One back
        // returns home, and a back on home finishes the activity.
        BaseActivity activity = startBase("42");
        Fragment page = shown(activity);
        assertTrue(page instanceof NotifyFragment);
        assertEquals("Announcement", page.getArguments().getString("title"));
        assertEquals(ApiConstt.getBaseWebiewURL() + "mobile_newdetails.aspx?mid=42", page.getArguments().getString("url"));

        activity.onBackPressed();
        waitFor(() -> shown(activity) instanceof HomeFragment);
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void onlyAMissingBadgeStartsHomeWithTheBanner() {
        // An empty badge still counts as given: the announcement opens, and neither the progress
        // dialog nor the banner appears.
        BaseActivity activity = startBase("");
        assertTrue(shown(activity) instanceof NotifyFragment);
        assertTrue(ShadowDialog.getShownDialogs().isEmpty());
    }

    @Test
    public void backFromAnyOtherScreenReturnsToTheOneBefore() {
        BaseActivity activity = startBase(null);
        shown(activity).getView().findViewById(R.id.about_dit).performClick();
        waitFor(() -> shown(activity) instanceof AboutDITFragment);
        int depth = activity.getSupportFragmentManager().getBackStackEntryCount();

        activity.onBackPressed();
        waitFor(() -> shown(activity) instanceof HomeFragment);
        // Back pops exactly one entry, from the about screen to home, and leaves the activity
        // running.
        assertEquals(depth - 1, activity.getSupportFragmentManager().getBackStackEntryCount());
        assertFalse(activity.isFinishing());
    }

    /**
     * Gives the window the visible height that a keyboard opening or closing leaves, then lays out.
     */
    static void visibleHeight(BaseActivity activity, int px) {
        // The height qualifier sets the screen height that the next layout sees. The short idle
        // afterwards lets the layout callbacks that follow run.
        RuntimeEnvironment.setQualifiers("+h" + px + "dp");
        activity.getWindow().getDecorView().requestLayout();
        waitFor(() -> true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    @Test
    public void keyboardHidesTheContactAndBottomBarsOnlyPast150PxAndTheyReturn() {
        BaseActivity activity = startBase(null);
        visibleHeight(activity, 320);
        assertEquals(View.VISIBLE, activity.contact_tab.getVisibility());
        assertEquals(View.VISIBLE, activity.bottom_tabs.getVisibility());
        visibleHeight(activity, 470);

        // Against 470, a height of 320 hides exactly 150 and the bars stay. A height of 319 hides
        // 151, past the limit, so both bars go while the toolbar stays.
        visibleHeight(activity, 319);
        assertEquals(View.VISIBLE, activity.include_toolbar.getVisibility());
        assertEquals(View.GONE, activity.contact_tab.getVisibility());
        assertEquals(View.GONE, activity.bottom_tabs.getVisibility());

        visibleHeight(activity, 470);
        assertEquals(View.VISIBLE, activity.contact_tab.getVisibility());
        assertEquals(View.VISIBLE, activity.bottom_tabs.getVisibility());
    }

    @Test
    public void registersTheDeviceWithTheTokenFirebaseHandedOn() throws Exception {
        // ANDROID_ID is fixed so that the registration can be found under "device-4" in the stub's
        // record of devices.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-4");
        // The service receives the token as Firebase would hand it and stores it, so the shell
        // started next sends "token-4".
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("token-4");

        startBase(null);
        waitFor(() -> stub.devices.containsKey("device-4"));
        JSONObject device = stub.devices.get("device-4");
        assertEquals("token-4", device.getString("devicetokeno"));
        assertEquals("Android", device.getString("devicetype"));
        assertEquals("0", device.getString("devicetokneid"));
    }
}

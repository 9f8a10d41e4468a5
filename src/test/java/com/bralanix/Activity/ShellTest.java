package com.bralanix.Activity;

import android.app.Dialog;

import com.bralanix.AppHost;
import com.bralanix.Fragments.HomeFragment;
import com.bralanix.Fragments.WebViewFragment;
import com.bralanix.R;

import org.junit.Test;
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
        Dialog progress = ShadowDialog.getShownDialogs().get(0);
        assertNotSame(activity.dialog, progress);

        waitFor(() -> activity.dialog != null);
        assertFalse(progress.isShowing());
        assertTrue(activity.dialog.isShowing());
        assertEquals("301", activity.event_id);

        activity.dialog.findViewById(R.id.noti).performClick();
        waitFor(() -> shown(activity) instanceof WebViewFragment);
        assertFalse(activity.dialog.isShowing());
        assertEquals("NOTIFICATION", shown(activity).getArguments().getString("title"));
        assertTrue(shown(activity).getArguments().getString("url").endsWith("mobile_newdetails.aspx?mid=301"));
    }
}

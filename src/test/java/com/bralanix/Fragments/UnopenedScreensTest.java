/*
 * Hands screens straight to a running BaseActivity through open and checks what each one shows:
 * event details built from its eventID and type arguments, the news details, enquiry and video
 * screens, and a destroyed shell. HomeAdapter is driven by hand, binding and clicking tiles at set
 * positions to check which screen each position opens. As in the other tests, the shell is started
 * with the badge value "1".
 */
package com.bralanix.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.bralanix.Activity.BaseActivity;
import com.bralanix.Adapters.HomeAdapter;
import com.bralanix.AppHost;
import com.bralanix.Beans.Home;
import com.bralanix.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/**
 * Screens whose code is complete but that no caller opens yet show when handed to the shell.
 */
public class UnopenedScreensTest extends AppHost {

    @Test
    public void eventDetailsShowTheMediaDetailsOfItsEvent() {
        BaseActivity activity = startBase("1");
        // The type argument becomes the createTxt heading at once, while the title, date and body
        // only appear once the reply for event 301 arrives.
        Fragment details = new EventDetailsFragment();
        Bundle args = new Bundle();
        args.putString("eventID", "301");
        args.putString("type", "Events");
        details.setArguments(args);
        View view = open(activity, details);
        assertEquals("Events", text(view, R.id.createTxt));
        waitFor(() -> text(view, R.id.event_title).equals("Annual Tech Fest"));
        assertEquals("20 MAR 2018", text(view, R.id.event_date));
        assertTrue(text(view, R.id.event_data).contains("Three days of contests"));
    }

    @Test
    public void newsDetailsEnquiryAndVideoScreensShowTheirLayouts() {
        BaseActivity activity = startBase("1");
        assertNotNull(open(activity, new NewsDetailsFragment()));
        assertNotNull(open(activity, new EnquiryFragment()));
        WebView video = (WebView) open(activity, new VideoWebView()).findViewById(R.id.mWebView);
        // The video screen loads its page through loadDataWithBaseURL, and that page's data must
        // contain the embed URL.
        assertTrue(shadowOf(video).getLastLoadDataWithBaseURL().data.contains("https://www.youtube.com/embed/o1XDouoGKN4"));
    }

    @Test
    public void homeAdapterTilesShowAndOpenTheirScreensByPosition() {
        BaseActivity activity = startBase("1");
        // All 11 tiles share one drawable and differ only by title, so the title check proves
        // which position was bound.
        List<Home> tiles = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            Home tile = new Home();
            tile.title = "Tile " + i;
            tile.image = R.drawable.academics;
            tiles.add(tile);
        }
        HomeAdapter adapter = new HomeAdapter(activity, tiles);
        FrameLayout parent = new FrameLayout(activity);
        // Each pair is a tile position and the screen its click must open; null for position 2
        // means the click must leave the shown screen as it was.
        Object[][] positions = {{0, AboutDITFragment.class}, {1, AdmissionFragment.class},
                {5, AcademicsFragment.class}, {10, EnquiryFragment.class}, {2, null}};
        for (Object[] position : positions) {
            // A fresh holder for each position keeps one bind from carrying over into the next.
            HomeAdapter.MyViewHolder holder = adapter.createViewHolder(parent, 0);
            adapter.bindViewHolder(holder, (Integer) position[0]);
            assertEquals("Tile " + position[0], text(holder.itemView, R.id.title_text));
            Fragment before = shown(activity);
            holder.itemView.findViewById(R.id.home_click).performClick();
            waitFor(() -> true);
            if (position[1] == null) {
                // The same fragment instance must still be shown, not merely one of the same
                // class.
                assertSame(before, shown(activity));
            } else {
                waitFor(() -> ((Class<?>) position[1]).isInstance(shown(activity)));
            }
        }
    }

    @Test
    public void eventDetailsWhoseReplyComesAfterTheShellWasClosedShowNothing() {
        // The screen is opened and the shell destroyed without waiting for its reply; after settle
        // the fragment must be detached.
        ActivityController<BaseActivity> shell = base("1");
        Fragment details = with(new EventDetailsFragment(), "eventID", "301");
        open(shell.get(), details);
        shell.pause().stop().destroy();
        settle();
        assertNull(details.getActivity());
    }
}

/*
 * Checks that each way into a screen from BaseActivity leads where it should: the drawer's items,
 * the toolbar and contact bar, the bottom actions, the call button and the home tiles. Each test
 * starts a fresh shell on the home screen with startBase(null) and walks a table of view, expected
 * screen class and expected url end. The helper opens taps one entry and checks it through
 * AppHost's tap and shown, while drawerOpen draws frames until the drawer settles. A null class in
 * a table means the page goes to the browser rather than to an in-app screen.
 */
package com.bralanix.Activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.bralanix.AppHost;
import com.bralanix.Fragments.AboutDITFragment;
import com.bralanix.Fragments.AcademicsFragment;
import com.bralanix.Fragments.AdmissionFragment;
import com.bralanix.Fragments.ContactUsFragment;
import com.bralanix.Fragments.ConvocationWebViewFragment;
import com.bralanix.Fragments.GalleryFragment;
import com.bralanix.Fragments.HomeFragment;
import com.bralanix.Fragments.NewsEventsFragment;
import com.bralanix.Fragments.NotificationFragment;
import com.bralanix.Fragments.ProgramsFragment;
import com.bralanix.Fragments.WebViewFragment;
import com.bralanix.R;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class NavigationTest extends AppHost {

    /**
     * Taps the view and checks that the screen shown is of the given class and, for a page, that
     * its url ends as given; a null class means the browser gets that url.
     */
    static void opens(BaseActivity activity, View view, Class<?> screen, String url) {
        // A browser page changes no fragment, so there is nothing to wait for. Robolectric records
        // the started intent instead of running it, and the next queued one is read at once.
        if (screen == null) {
            view.performClick();
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, intent.getAction());
            assertEquals(url, intent.getDataString());
            return;
        }
        tap(activity, view, screen);
        // Only the end of the url is compared, so the check holds whatever base the page url is
        // built on; "pgidtrail=51" matches any url ending in it.
        if (url != null) {
            assertTrue(shown(activity).getArguments().getString("url").endsWith(url));
        }
    }

    /**
     * Waits for the drawer to be open or closed. The drawer slides a step on each frame drawn,
     * and the host draws none, so this draws them.
     */
    static void drawerOpen(DrawerLayout drawer, boolean open) {
        // One 1×1 bitmap is drawn into again and again, since the frames only have to advance the
        // slide and render nothing worth looking at.
        Canvas frame = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            ((View) drawer.getParent()).draw(frame);
            return drawer.isDrawerOpen(GravityCompat.START) == open;
        });
    }

    @Test
    public void menuIconTogglesTheDrawerAndEveryItemClosesItAndOpensItsScreen() {
        BaseActivity activity = startBase(null);
        DrawerLayout drawer = (DrawerLayout) activity.findViewById(R.id.drawer_layout);
        // The menu icon is tapped twice: the first tap must open the drawer and the second must
        // close it again.
        activity.img_menu.performClick();
        drawerOpen(drawer, true);
        activity.img_menu.performClick();
        drawerOpen(drawer, false);

        // Each row holds the drawer item, the screen class it should open, and the url end to
        // check, or null for a screen that takes no url. The last row sends the form to the
        // browser.
        Object[][] items = {
                {activity.admission, AdmissionFragment.class, null},
                {activity.programmes, ProgramsFragment.class, null},
                {activity.placement, WebViewFragment.class, "pgidtrail=51"},
                {activity.academics, AcademicsFragment.class, null},
                {activity.infrastructure, WebViewFragment.class, "pgidtrail=83"},
                {activity.accomodation, WebViewFragment.class, "pgidtrail=87"},
                {activity.sports, WebViewFragment.class, "pgidtrail=85"},
                {activity.ranking, WebViewFragment.class, "pgidtrail=31"},
                {activity.convocation, ConvocationWebViewFragment.class, "http://graduation.example/"},
                {activity.about, AboutDITFragment.class, null},
                {activity.gallery, GalleryFragment.class, null},
                {activity.news, NewsEventsFragment.class, null},
                {activity.map, ContactUsFragment.class, null},
                {activity.faq, WebViewFragment.class, "pgidtrail=78"},
                {activity.facebook, WebViewFragment.class, "https://www.facebook.com/CampusPortal/"},
                {activity.twitter, WebViewFragment.class, "https://twitter.com/campus_portal"},
                {activity.youtube, WebViewFragment.class, "view_as=subscriber"},
                {activity.form, null, "https://www.campus-portal.example/mobile_enquiry.aspx"},
        };
        for (Object[] item : items) {
            // Every item is tapped from a fully open drawer, and the wait for a closed drawer that
            // follows checks that the tap also shuts it.
            drawer.openDrawer(GravityCompat.START);
            drawerOpen(drawer, true);
            opens(activity, (View) item[0], (Class<?>) item[1], (String) item[2]);
            drawerOpen(drawer, false);
            // The map item opens the contact screen too, told apart by its "move" argument of
            // "map".
            if (item[0] == activity.map) {
                assertEquals("map", shown(activity).getArguments().getString("move"));
            }
        }
    }

    @Test
    public void toolbarAndContactBarOpenTheirScreenAndASecondTapAddsNothing() {
        BaseActivity activity = startBase(null);
        Object[][] bars = {
                {activity.notification, NotificationFragment.class},
                {activity.logo, HomeFragment.class},
                {activity.contact_tab, ContactUsFragment.class},
        };
        for (Object[] bar : bars) {
            opens(activity, (View) bar[0], (Class<?>) bar[1], null);
            Fragment screen = shown(activity);
            // The screen shown and the back stack depth are taken after the first tap, so the test
            // can show that the second tap neither replaces the screen nor pushes an entry.
            int depth = activity.getSupportFragmentManager().getBackStackEntryCount();
            ((View) bar[0]).performClick();
            waitFor(() -> true);
            assertSame(screen, shown(activity));
            assertEquals(depth, activity.getSupportFragmentManager().getBackStackEntryCount());
        }
        // The loop ends on the contact bar, whose screen carries "move" as "contact", unlike the
        // drawer's map item.
        assertEquals("contact", shown(activity).getArguments().getString("move"));
    }

    @Test
    public void bottomActionsOpenTheirOutsidePagesAndWhatsAppOnlyWhenInstalled() {
        BaseActivity activity = startBase(null);
        // Enquiry, register and the login portal each go to the browser as an ACTION_VIEW intent
        // on exactly the url given.
        opens(activity, activity.ll_enquiry, null, "https://www.campus-portal.example/mobile_enquiry.aspx");
        opens(activity, activity.ll_register, null, "https://apply.campus-portal.example/");
        opens(activity, activity.ll_sapLogin, null, "http://sap.campus-portal.example:8169/irj/portal");

        // While no activity can take the chat intent, the tap starts nothing.
        activity.ll_whatsapp.performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Registering an activity of that package for this exact intent lets the package manager
        // resolve it. After that, the same tap starts an intent with that package and data.
        Intent chat = new Intent(Intent.ACTION_VIEW, Uri.parse("https://api.whatsapp.com/send?phone=+915550100000&text="))
                .setPackage("com.whatsapp");
        ResolveInfo whatsApp = new ResolveInfo();
        whatsApp.activityInfo = new ActivityInfo();
        whatsApp.activityInfo.packageName = "com.whatsapp";
        whatsApp.activityInfo.name = "com.whatsapp.Conversation";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(chat, whatsApp);
        activity.ll_whatsapp.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.whatsapp", started.getPackage());
        assertEquals(chat.getData(), started.getData());
    }

    @Test
    public void callAsksForThePhonePermissionFirstAndCallsOnceHeld() {
        BaseActivity activity = startBase(null);
        // Without CALL_PHONE the tap only asks for it. The loop drains every intent started so far
        // to check that none was a call.
        activity.ll_chat.performClick();
        assertArrayEquals(new String[]{Manifest.permission.CALL_PHONE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_CALL, started.getAction());
        }

        // Once the permission is granted and the request answered, a second tap places the call
        // straight to the tel: url.
        answerPermissions(activity, 1, new String[]{Manifest.permission.CALL_PHONE}, PackageManager.PERMISSION_GRANTED);
        activity.ll_chat.performClick();
        Intent call = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:18005550100", call.getDataString());
    }

    @Test
    public void everyHomeTileOpensItsScreen() {
        BaseActivity activity = startBase(null);
        // Each row holds the tile's view id on the home screen, the screen class it should open,
        // and the url end or the full browser url.
        Object[][] tiles = {
                {R.id.about_dit, AboutDITFragment.class, null},
                {R.id.about_admission, AdmissionFragment.class, null},
                {R.id.infrastructure, WebViewFragment.class, "pgidtrail=83"},
                {R.id.program, ProgramsFragment.class, null},
                {R.id.ranking, WebViewFragment.class, "pgidtrail=31"},
                {R.id.academics, AcademicsFragment.class, null},
                {R.id.sports, WebViewFragment.class, "pgidtrail=85"},
                {R.id.placement, WebViewFragment.class, "pgidtrail=51"},
                {R.id.accomodation, WebViewFragment.class, "pgidtrail=87"},
                {R.id.news_events, NewsEventsFragment.class, null},
                {R.id.gallery, GalleryFragment.class, null},
                {R.id.ll_fee_structure, WebViewFragment.class, "pgidtrail=60"},
                {R.id.ll_scholarship_policy, WebViewFragment.class, "pgidtrail=63"},
                {R.id.enquiry, null, "https://www.college.example/mobile_enquiry.aspx"},
        };
        for (Object[] tile : tiles) {
            // The tile is looked up afresh in the shown screen's view on each pass rather than
            // kept from the first, since the home view after back may not be the one first found.
            opens(activity, shown(activity).getView().findViewById((Integer) tile[0]), (Class<?>) tile[1], (String) tile[2]);
            // Only an in-app screen needs a back. A browser tile never leaves home, and the wait
            // makes sure home's view exists before the next lookup.
            if (tile[1] != null) {
                activity.onBackPressed();
                waitFor(() -> shown(activity) instanceof HomeFragment && shown(activity).getView() != null);
            }
        }
    }
}

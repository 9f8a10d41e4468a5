/*
 * Walks the content screens reached from BaseActivity's home and drawer: About and Academics page
 * lists, admission details, program levels with search, news and events, galleries, and
 * notifications. Each test moves with tap and back and, on the final page screen, checks the title
 * and URL arguments that screen received. Several tests change stub.site to force a failed reply
 * or longer lists, and restore it in finally so later tests see the original data. The shared
 * helpers back, page and colour wait for a screen after the back key, compare page arguments, and
 * read a row's solid background colour.
 */
package com.bralanix.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.bralanix.Activity.BaseActivity;
import com.bralanix.AppHost;
import com.bralanix.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ContentListsTest extends AppHost {

    /**
     * The wait needs both the class and a built view, so the next findViewById call on the shown
     * screen does not meet a null view.
     */
    static void back(BaseActivity activity, Class<?> screen) {
        activity.onBackPressed();
        waitFor(() -> screen.isInstance(shown(activity)) && shown(activity).getView() != null);
    }

    /**
     * Only the end of the URL is compared, so the base URL the app puts in front is not pinned
     * here.
     */
    static void page(BaseActivity activity, String title, String url) {
        assertEquals(title, shown(activity).getArguments().getString("title"));
        assertTrue(shown(activity).getArguments().getString("url").endsWith(url));
    }

    /**
     * Fails with a ClassCastException if the background is not a solid ColorDrawable.
     */
    static int colour(View view) {
        return ((ColorDrawable) view.getBackground()).getColor();
    }

    @Test
    public void aboutAndAcademicsListChildPagesInAlternatingColoursAndRowsOpenTheirPages() {
        BaseActivity activity = startBase(null);
        // Each row: the home tile id, the screen it opens, that screen's list id, the first row's
        // title, and the URL ending of the page that row opens.
        Object[][] screens = {
                {R.id.about_dit, AboutDITFragment.class, R.id.about_list, "Why Us", "pgidtrail=3"},
                {R.id.academics, AcademicsFragment.class, R.id.academics_list, "Departments", "pgidtrail=38"},
        };
        for (Object[] screen : screens) {
            tap(activity, shown(activity).getView().findViewById((Integer) screen[0]), (Class<?>) screen[1]);
            // The third argument to rows matches each list's size throughout this file: 4 here and
            // 2 for admissions, and 4 + 47 = 51 once the long-list test has appended 47 pages.
            RecyclerView list = rows(activity, (Integer) screen[2], 4);
            assertEquals(screen[3], text(row(list, 0), R.id.dit_txt));
            // Rows alternate, with #FBFDF7 at even positions and #FFFFFF at odd ones.
            assertEquals(Color.parseColor("#FBFDF7"), colour(row(list, 0)));
            assertEquals(Color.parseColor("#FFFFFF"), colour(row(list, 1)));
            tap(activity, row(list, 0), WebViewFragment.class);
            page(activity, (String) screen[3], (String) screen[4]);
            // Two back presses return to the list and then to home, so the next tile can be found
            // on the home view.
            back(activity, (Class<?>) screen[1]);
            back(activity, HomeFragment.class);
        }

        // The Feedback row (index 3) opens the contact screen with scroll_view1 visible, the pane
        // the contact tests reach by tapping stay.
        tap(activity, shown(activity).getView().findViewById(R.id.about_dit), AboutDITFragment.class);
        RecyclerView about = rows(activity, R.id.about_list, 4);
        assertEquals("Feedback", text(row(about, 3), R.id.dit_txt));
        tap(activity, row(about, 3), ContactUsFragment.class);
        assertEquals(View.VISIBLE, shown(activity).getView().findViewById(R.id.scroll_view1).getVisibility());
    }

    @Test
    public void admissionDetailsLeaveOutPages68And182And184And186AndApplyOpensTheBrowser() {
        BaseActivity activity = startBase(null);
        tap(activity, activity.findViewById(R.id.admissions), AdmissionFragment.class);
        // Each row: the admission row's title, repeated as the detail screen's createTxt heading,
        // then the titles of its two child pages.
        String[][] details = {{"Admission Procedure", "How to Apply", "Documents Required"},
                {"Eligibility", "Undergraduate", "Postgraduate"}};
        for (int i = 0; i < details.length; i++) {
            View admission = row(rows(activity, R.id.about_list, 2), i);
            assertEquals(details[i][0], text(admission, R.id.dit_txt));
            tap(activity, admission, AdmissionDetailsFragment.class);
            RecyclerView pages = rows(activity, R.id.about_list, 2);
            View view = shown(activity).getView();
            assertEquals(details[i][0], text(view, R.id.createTxt));
            assertEquals(details[i][1], text(row(pages, 0), R.id.dit_txt));
            assertEquals(details[i][2], text(row(pages, 1), R.id.dit_txt));
            assertEquals(View.VISIBLE, view.findViewById(R.id.applyButton).getVisibility());
            view.findViewById(R.id.applyButton).performClick();
            // Apply opens the same outside URL whichever admission row was opened.
            assertEquals("https://apply.campus.example/", shadowOf(activity).getNextStartedActivity().getDataString());
            back(activity, AdmissionFragment.class);
        }
    }

    @Test
    public void aLevelShowsItsStreamsAndCourseCountAndTheSearchNarrowsTheCourses() {
        BaseActivity activity = startBase(null);
        tap(activity, activity.findViewById(R.id.programs), ProgramsFragment.class);
        View level = row(rows(activity, R.id.programs_list, 2), 0);
        assertEquals("Under Graduate Programs", text(level, R.id.program_title));
        tap(activity, level, ProgramCategoryFragment.class);
        View view = shown(activity).getView();
        assertEquals("Under Graduate Programs", text(view, R.id.title_text));
        // The subtitle states the course count, 3 before any search, spread over the 2 stream
        // groups checked next.
        waitFor(() -> text(view, R.id.sub_title_text).equals("3 UNIQUE PROGRAM\nCOUNTLESS DESTINATION"));
        ExpandableListView streams = (ExpandableListView) view.findViewById(R.id.program_category);
        assertEquals(2, streams.getExpandableListAdapter().getGroupCount());

        ((SearchView) view.findViewById(R.id.search_program)).setQuery("CIVIL", false);
        // "CIVIL" narrows the courses to 1, so both the subtitle count and the adapter's group
        // count drop to 1.
        waitFor(() -> text(view, R.id.sub_title_text).startsWith("1 UNIQUE PROGRAM"));
        ExpandableListAdapter courses = streams.getExpandableListAdapter();
        assertEquals(1, courses.getGroupCount());
        // getChildView builds the course row straight from the adapter with no view to reuse, so
        // its text can be read without scrolling the list.
        View course = courses.getChildView(0, 0, true, null, streams);
        assertEquals("B.Tech Civil Engineering", text(course, R.id.lblListItem));

        ((SearchView) view.findViewById(R.id.search_program)).setQuery("", false);
        // Clearing the query brings the count back to 3.
        waitFor(() -> text(view, R.id.sub_title_text).startsWith("3 UNIQUE PROGRAM"));

        // The row built while the filter was on still opens its own page, courseid=12.
        tap(activity, course, WebViewFragment.class);
        page(activity, "PROGRAM DETAILS", "mobile_coursedetails.aspx?courseid=12");
    }

    @Test
    public void newsCategoryListsNewsAndAnyOtherListsEventsWithHeaderSwitches() {
        BaseActivity activity = startBase(null);
        tap(activity, shown(activity).getView().findViewById(R.id.news_events), NewsEventsFragment.class);
        RecyclerView types = rows(activity, R.id.news_list, 2);
        // The trailing space is part of the type title; the not-JSON test passes the same "News "
        // as a type argument.
        assertEquals("News ", text(row(types, 0), R.id.flag_tile));
        assertEquals("Events", text(row(types, 1), R.id.flag_tile));

        tap(activity, row(types, 0).findViewById(R.id.flag), NewsEventsListingFragment.class);
        View view = shown(activity).getView();
        assertEquals("News ", text(view, R.id.newsTxt));
        RecyclerView news = rows(activity, R.id.news_list, 2);
        // The news listing opens with events hidden; event_linear swaps the two lists and hides
        // the news arrow, and news_linear swaps them back and hides the events arrow.
        assertEquals(View.GONE, view.findViewById(R.id.events_list).getVisibility());
        view.findViewById(R.id.event_linear).performClick();
        assertEquals(View.GONE, news.getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.events_list).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.down_arrow_news).getVisibility());
        view.findViewById(R.id.news_linear).performClick();
        assertEquals(View.VISIBLE, news.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.down_arrow_events).getVisibility());
        tap(activity, row(news, 0), WebViewFragment.class);
        page(activity, "NEWS", "mid=201");

        back(activity, NewsEventsListingFragment.class);
        back(activity, NewsEventsFragment.class);
        // The second type row opens the same listing screen, this time showing events with the
        // news list GONE.
        tap(activity, row(rows(activity, R.id.news_list, 2), 1).findViewById(R.id.flag), NewsEventsListingFragment.class);
        RecyclerView events = rows(activity, R.id.events_list, 2);
        assertEquals(View.GONE, shown(activity).getView().findViewById(R.id.news_list).getVisibility());
        assertEquals("Annual Tech Fest", text(row(events, 0), R.id.event_title));
        tap(activity, row(events, 0), WebViewFragment.class);
        page(activity, "EVENTS", "mid=301");
    }

    @Test
    public void imageAlbumsListTheirPhotosAndVideoAlbumsTheirVideosWhichOpenInYouTube() {
        BaseActivity activity = startBase(null);
        tap(activity, shown(activity).getView().findViewById(R.id.gallery), GalleryFragment.class);
        tap(activity, shown(activity).getView().findViewById(R.id.image), GalleryListingFragment.class);
        assertEquals("IMAGE GALLERY", text(shown(activity).getView(), R.id.type_text));
        View album = row(rows(activity, R.id.gallery_list, 2), 0);
        assertEquals("Campus", text(album, R.id.flag_tile));
        tap(activity, album.findViewById(R.id.flag), ImageGalleryFragment.class);
        assertEquals("Campus", text(shown(activity).getView(), R.id.type_text));
        rows(activity, R.id.image_gallery_list, 2);

        back(activity, GalleryListingFragment.class);
        back(activity, GalleryFragment.class);
        tap(activity, shown(activity).getView().findViewById(R.id.video), GalleryListingFragment.class);
        assertEquals("VIDEO GALLERY", text(shown(activity).getView(), R.id.type_text));
        View videoAlbum = row(rows(activity, R.id.gallery_list, 2), 0);
        assertEquals("Campus Tour", text(videoAlbum, R.id.flag_tile));
        tap(activity, videoAlbum.findViewById(R.id.flag), VideoGalleryFragment.class);
        View video = row(rows(activity, R.id.image_gallery_list, 2), 0);
        // Both the tile and its play image must start the same intent, aimed at the YouTube
        // package, with the stub's video URL as data.
        for (int id : new int[]{R.id.flag, R.id.youtube_image}) {
            video.findViewById(id).performClick();
            Intent youtube = shadowOf(activity).getNextStartedActivity();
            assertEquals("com.google.android.youtube", youtube.getPackage());
            assertEquals(stub.baseUrl() + "videos/tour-1", youtube.getDataString());
        }
    }

    @Test
    public void notificationsAndAnnouncementsListWithHeaderSwitchesAndRowPages() {
        BaseActivity activity = startBase(null);
        tap(activity, activity.findViewById(R.id.notification), NotificationFragment.class);
        View view = shown(activity).getView();
        RecyclerView notifications = rows(activity, R.id.notification_list, 2);
        RecyclerView announcements = rows(activity, R.id.announcement_list, 2);
        // Notifications show first with announcements GONE; anoun_linear swaps the lists and
        // switches which header image shows.
        assertEquals(View.GONE, announcements.getVisibility());
        view.findViewById(R.id.anoun_linear).performClick();
        assertEquals(View.VISIBLE, announcements.getVisibility());
        assertEquals(View.GONE, notifications.getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.anoun_image).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.coun_image).getVisibility());
        tap(activity, row(announcements, 0), WebViewFragment.class);
        page(activity, "Announcement", "mid=101");

        back(activity, NotificationFragment.class);
        // After coming back, the notification rows are found again rather than reused from before
        // the page was opened.
        notifications = rows(activity, R.id.notification_list, 2);
        assertEquals(Color.parseColor("#E7E7E7"), colour(row(notifications, 0)));
        tap(activity, row(notifications, 0), WebViewFragment.class);
        page(activity, "NOTIFICATION", "mid=1201");
    }

    @Test
    public void aFailedNotificationReplyShowsTheEmptyTextAndClosesTheProgressDialog() throws Exception {
        // The media type at index 4 is taken out so the notification request fails; finally
        // appends it again, which puts it at the end of the array rather than back at index 4.
        JSONArray types = stub.site.getJSONArray("mediatypes");
        JSONObject counseling = types.getJSONObject(4);
        types.remove(4);
        try {
            BaseActivity activity = startBase("1");
            tap(activity, activity.findViewById(R.id.notification), NotificationFragment.class);
            Dialog progress = ShadowDialog.getLatestDialog();
            View view = shown(activity).getView();
            // On failure the empty text shows, the list is GONE and the progress dialog is closed.
            waitFor(() -> view.findViewById(R.id.notification_empty).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, view.findViewById(R.id.notification_list).getVisibility());
            assertFalse(progress.isShowing());
        } finally {
            types.put(counseling);
        }
    }

    @Test
    public void aReplyThatIsNotJsonClosesEachScreensProgressDialog() {
        BaseActivity activity = startBase("1");
        System.setProperty("bralanix.api.base", stub.baseUrl() + "images/");
        // One instance of each screen that fetches data, given its arguments through with as
        // key/value pairs; every one must close its progress dialog, and NotificationFragment must
        // also show its empty text.
        Fragment[] screens = {new AdmissionFragment(), new ProgramsFragment(), new NewsEventsFragment(),
                with(new NewsEventsListingFragment(), "type", "News ", "id", "2"),
                with(new NewsEventsListingFragment(), "type", "Events", "id", "3"),
                with(new GalleryListingFragment(), "type", "image"), with(new GalleryListingFragment(), "type", "video"),
                with(new ImageGalleryFragment(), "albumId", "1"), with(new VideoGalleryFragment(), "albumId", "1"),
                with(new EventDetailsFragment(), "eventID", "301"), new NotificationFragment()};
        for (Fragment screen : screens) {
            View view = open(activity, screen);
            Dialog progress = ShadowDialog.getLatestDialog();
            waitFor(() -> !progress.isShowing());
            if (screen instanceof NotificationFragment) {
                assertEquals(View.VISIBLE, view.findViewById(R.id.notification_empty).getVisibility());
            }
        }
    }

    @Test
    public void childPageListsLongerThanTheirColoursKeepAlternating() throws Exception {
        // The pages JSON is saved as text before 47 rows are appended to pages 2, 37 and 65, then
        // parsed back in finally so the change does not outlive the test.
        JSONObject pages = stub.site.getJSONObject("pages");
        String saved = pages.toString();
        for (String page : new String[]{"2", "37", "65"}) {
            for (int i = 0; i < 47; i++) {
                pages.getJSONArray(page).put(new JSONObject().put("pagename", "Page " + i).put("pageid", "9" + i));
            }
        }
        try {
            BaseActivity activity = startBase("1");
            Object[][] screens = {{new AboutDITFragment(), R.id.about_list, 51},
                    {new AcademicsFragment(), R.id.academics_list, 51},
                    {with(new AdmissionDetailsFragment(), "id", "65"), R.id.about_list, 49}};
            for (Object[] screen : screens) {
                open(activity, (Fragment) screen[0]);
                RecyclerView list = rows(activity, (Integer) screen[1], (Integer) screen[2]);
                // The last appended row, "Page 46", is at index count - 1; the row before it has
                // an odd index (49 of 51, 47 of 49), so it must be white if the even/odd
                // alternation holds past the first rows.
                assertEquals("Page 46", text(row(list, (Integer) screen[2] - 1), R.id.dit_txt));
                assertEquals(Color.parseColor("#FFFFFF"), colour(row(list, (Integer) screen[2] - 2)));
            }
        } finally {
            stub.site.put("pages", new JSONObject(saved));
        }
    }

    @Test
    public void listingsOpenedWithoutATypeShowEventsAndVideos() {
        BaseActivity activity = startBase("1");
        // Opened with no arguments, the news listing shows events and the gallery listing shows
        // the video gallery.
        View news = open(activity, new NewsEventsListingFragment());
        assertEquals(View.VISIBLE, news.findViewById(R.id.events_list).getVisibility());
        assertEquals(View.GONE, news.findViewById(R.id.news_list).getVisibility());
        assertEquals("VIDEO GALLERY", text(open(activity, new GalleryListingFragment()), R.id.type_text));
    }
}

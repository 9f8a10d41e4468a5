/*
 * Checks the app's web page screens through eachPage, which opens FAQ and Convocation from the
 * drawer and an announcement from badge "7", then runs one Check on each. check waits for each
 * screen, tests its title and clears the intents the page started, so each Check sees only intents
 * it triggers itself. The tests call the WebView's client and key listener directly to check page
 * progress, link handling, back-key history and the SSL error answer.
 */
package com.bralanix.Fragments;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.bralanix.Activity.BaseActivity;
import com.bralanix.AppHost;
import com.bralanix.R;
import com.bralanix.Utils.ApiConstt;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class WebPagesTest extends AppHost {

    /**
     * Called once per page with the activity, the shown fragment, its WebView and the URL that
     * page must load.
     */
    interface Check {
        void on(BaseActivity activity, Fragment page, WebView web, String url);
    }

    /**
     * Opens each page screen the way the app does (FAQ and Convocation from the drawer, an
     * announcement from a badge) and checks it once it shows.
     */
    static void eachPage(Check check) {
        // The base URL is read once and prefixed to the FAQ and announcement URLs; badge "7"
        // becomes mid=7 in the announcement URL.
        String base = ApiConstt.getBaseWebiewURL();
        BaseActivity activity = startBase(null);
        activity.findViewById(R.id.faq).performClick();
        check(activity, WebViewFragment.class, base + "mobile_viewpages.aspx?pgidtrail=78", "FAQ's", check);
        activity.findViewById(R.id.convocation).performClick();
        check(activity, ConvocationWebViewFragment.class, "http://graduation.example/", "CONVOCATION", check);
        check(startBase("7"), NotifyFragment.class, base + "mobile_newdetails.aspx?mid=7", "Announcement", check);
    }

    static void check(BaseActivity activity, Class<?> screen, String url, String title, Check check) {
        waitFor(() -> screen.isInstance(shown(activity)) && shown(activity).getView() != null);
        View view = shown(activity).getView();
        assertEquals(title, ((TextView) view.findViewById(R.id.title_text)).getText().toString());
        // Emptying the queue here means getNextStartedActivity inside a Check returns only intents
        // that Check caused.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // the storage permission request the page made
        }
        check.on(activity, shown(activity), (WebView) view.findViewById(R.id.webview), url);
    }

    /**
     * The browser engine's answer to an SSL error, as the page screen gives it.
     */
    static class Answer extends SslErrorHandler {
        /**
         * Records which answer the page gave; it stays null if neither method was called.
         */
        String given;

        @Override
        public void proceed() {
            given = "proceed";
        }

        @Override
        public void cancel() {
            given = "cancel";
        }
    }

    @Test
    public void pagesLoadTheirUrlAndShowProgressUntilTheyFinish() {
        eachPage((activity, page, web, url) -> {
            assertEquals(url, shadowOf(web).getLastLoadedUrl());
            View progress = page.getView().findViewById(R.id.progressBar2);
            WebViewClient client = shadowOf(web).getWebViewClient();
            // A started page hides the WebView (INVISIBLE) behind the progress bar; a finished one
            // shows it and sets the bar to GONE.
            client.onPageStarted(web, url, null);
            assertEquals(View.VISIBLE, progress.getVisibility());
            assertEquals(View.INVISIBLE, web.getVisibility());
            client.onPageFinished(web, url);
            assertEquals(View.GONE, progress.getVisibility());
            assertEquals(View.VISIBLE, web.getVisibility());
        });
    }

    @Test
    public void pdfAndJpgLinksGoToOutsideViewersAndOtherLinksStay() {
        eachPage((activity, page, web, url) -> {
            WebViewClient client = shadowOf(web).getWebViewClient();
            assertTrue(client.shouldOverrideUrlLoading(web, "http://www.campus.example/fees.pdf"));
            Intent pdf = shadowOf(activity).getNextStartedActivity();
            assertEquals("application/pdf", pdf.getType());
            assertEquals("http://www.campus.example/fees.pdf", pdf.getDataString());
            assertTrue(client.shouldOverrideUrlLoading(web, "http://www.campus.example/map.jpg"));
            assertEquals("image/*", shadowOf(activity).getNextStartedActivity().getType());

            assertTrue(client.shouldOverrideUrlLoading(web, "http://www.campus.example/next.aspx"));
            assertNull(shadowOf(activity).getNextStartedActivity());
            assertEquals("http://www.campus.example/next.aspx", shadowOf(web).getLastLoadedUrl());
        });
    }

    @Test
    public void backWalksThePageHistoryAndLeavesTheFirstPageToTheActivity() {
        eachPage((activity, page, web, url) -> {
            // The key listener is read by reflection from View's mListenerInfo, since View has no
            // getter for it.
            View.OnKeyListener keys = ReflectionHelpers.getField(ReflectionHelpers.getField(web, "mListenerInfo"), "mOnKeyListener");
            KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
            // With two history entries the first back press goes back once and returns true; the
            // second returns false, leaving back to the activity.
            shadowOf(web).pushEntryToHistory(url);
            shadowOf(web).pushEntryToHistory("http://www.campus.example/next.aspx");
            assertTrue(keys.onKey(web, KeyEvent.KEYCODE_BACK, back));
            assertEquals(1, shadowOf(web).getGoBackInvocations());
            assertFalse(keys.onKey(web, KeyEvent.KEYCODE_BACK, back));
        });
    }

    @Test
    public void sslErrorsAreRefusedAndTheDialogOnlyTellsWhy() {
        SslCertificate certificate = new SslCertificate("www.campus.example", "Campus CA", "", "");
        eachPage((activity, page, web, url) -> {
            Answer answer = new Answer();
            // An expired certificate must be cancelled, and the alert shows the reason with its
            // positive button GONE.
            shadowOf(web).getWebViewClient().onReceivedSslError(web, answer, new SslError(SslError.SSL_EXPIRED, certificate, url));
            AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("cancel", answer.given);
            assertEquals("The certificate has expired.", shadowOf(alert).getMessage().toString());
            assertEquals(View.GONE, alert.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        });
    }
}

/*
 * Drives the contact screen inside BaseActivity, reached by clicking the contact bar, through its
 * three tabs, its office map buttons and its feedback form. The helpers openContact and send are
 * shared: openContact returns the shown ContactUsFragment once its view exists, and send picks the
 * feedback tab, fills the five fields and submits. Sent forms are counted through stub.queries, so
 * each test notes the count before sending and reads only what came after it. The last two tests
 * cover a reply that is not JSON and a reply that arrives after the shell was destroyed.
 */
package com.bralanix.Fragments;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.EditText;

import com.bralanix.Activity.BaseActivity;
import com.bralanix.AppHost;
import com.bralanix.R;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ContactUsTest extends AppHost {

    /**
     * Clicking the bar on the activity, not on a fragment view, means this works from whichever
     * screen is shown; the wait requires both the class and a built view, so callers can look up
     * form fields at once.
     */
    static ContactUsFragment openContact(BaseActivity activity) {
        activity.findViewById(R.id.contact_us_bar).performClick();
        waitFor(() -> shown(activity) instanceof ContactUsFragment && shown(activity).getView() != null);
        return (ContactUsFragment) shown(activity);
    }

    /**
     * Fills the feedback form and sends it.
     */
    static void send(View view, String name) {
        // Tapping stay first selects the tab whose pane, scroll_view1, the tab test expects to be
        // visible; the five fields are then filled in order from values before submit is clicked.
        view.findViewById(R.id.stay).performClick();
        int[] fields = {R.id.user_name_edit, R.id.user_email_edit, R.id.user_mobile_edit, R.id.user_address_edit, R.id.user_query_edit};
        // Only the name changes between callers, so the thank-you toast and the recorded query can
        // be told apart.
        String[] values = {name, "asha@mail.example", "5550100", "Hill Road", "Hostel fees?"};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) view.findViewById(fields[i])).setText(values[i]);
        }
        view.findViewById(R.id.submit).performClick();
    }

    @Test
    public void tabsSwitchContactDirectionsAndFeedbackAndOfficesOpenTheMap() {
        // The "1" is passed as the badge value that startBase takes.
        BaseActivity activity = startBase("1");
        View view = openContact(activity).getView();
        // Each tab row pairs a tab id with the index of the one pane that must be VISIBLE; for
        // example, direction maps to 2, so scroll_vie shows while scroll_view and scroll_view1 are
        // GONE.
        int[] panes = {R.id.scroll_view, R.id.scroll_view1, R.id.scroll_vie};
        int[][] tabs = {{R.id.campus, 0}, {R.id.direction, 2}, {R.id.stay, 1}};
        for (int[] tab : tabs) {
            view.findViewById(tab[0]).performClick();
            // The cast makes the check fail if the tapped tab's background is not a plain
            // ColorDrawable.
            assertEquals(Color.parseColor("#E4EBC0"), ((ColorDrawable) view.findViewById(tab[0]).getBackground()).getColor());
            for (int i = 0; i < panes.length; i++) {
                assertEquals(i == tab[1] ? View.VISIBLE : View.GONE, view.findViewById(panes[i]).getVisibility());
            }
        }
        // Each office id is looked up by its resource name in the com.bralanix package; startsWith
        // lets the map URI carry anything after the paired coordinates.
        String[][] offices = {{"delhi", "geo:0,0?q=28.5555146,77.240582"}, {"dehradun", "geo:0,0?q=30.3984371,78.0736944"},
                {"hydrabad", "geo:0,0?q=26.867649,81.0104641"}};
        for (String[] office : offices) {
            view.findViewById(activity.getResources().getIdentifier(office[0], "id", "com.bralanix")).performClick();
            // getNextStartedActivity takes the intent off the queue, so each office click is
            // checked on its own.
            Intent map = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, map.getAction());
            assertTrue(map.getDataString().startsWith(office[1]));
        }
    }

    @Test
    public void eachEmptyFieldShowsItsErrorAndSendsNothingAndAFullFormIsSentThenHome() throws Exception {
        BaseActivity activity = startBase("1");
        View view = openContact(activity).getView();
        view.findViewById(R.id.stay).performClick();
        int[] fields = {R.id.user_name_edit, R.id.user_email_edit, R.id.user_mobile_edit, R.id.user_address_edit, R.id.user_query_edit};
        String[] values = {"Asha", "asha@mail.example", "5550100", "Hill Road", "Hostel fees?"};
        String[] errors = {"Enter your name", "Enter your Email-ID", "Enter your mobile number", "Enter your address", "Enter your query"};
        // The count before sending is also the index of the first query this test adds, read back
        // further down.
        int sent = stub.queries.size();
        // On pass empty, fields before that index are filled and the rest cleared, so validation
        // must stop at the first empty field; for example, empty = 2 fills name and email, clears
        // mobile, and expects "Enter your mobile number" with focus on the mobile field.
        for (int empty = 0; empty < fields.length; empty++) {
            for (int i = 0; i < fields.length; i++) {
                ((EditText) view.findViewById(fields[i])).setText(i < empty ? values[i] : "");
            }
            view.findViewById(R.id.submit).performClick();
            EditText field = (EditText) view.findViewById(fields[empty]);
            assertEquals(errors[empty], String.valueOf(field.getError()));
            assertTrue(field.hasFocus());
        }
        waitFor(() -> true);
        // None of the five invalid submits may have added a query.
        assertEquals(sent, stub.queries.size());

        ((EditText) view.findViewById(R.id.user_query_edit)).setText(values[4]);
        // After the last pass (empty = 4), fields 0 to 3 still hold values, so setting only the
        // query above completes the form.
        view.findViewById(R.id.submit).performClick();
        waitFor(() -> shown(activity) instanceof HomeFragment);
        assertEquals("Thank you, Asha. We will get back to you soon.", ShadowToast.getTextOfLatestToast());
        // The query JSON carries the form's Query text and a toc of "Contact".
        JSONObject query = stub.queries.get(sent);
        assertEquals("Hostel fees?", query.getString("Query"));
        assertEquals("Contact", query.getString("toc"));
    }

    @Test
    public void aReplyThatIsNotJsonClosesTheProgressDialogAndTheFormStays() {
        BaseActivity activity = startBase("1");
        View view = openContact(activity).getView();
        // The API base is pointed under images/, whose reply this test treats as not JSON.
        System.setProperty("bralanix.api.base", stub.baseUrl() + "images/");
        send(view, "Ravi");
        // The latest dialog right after sending is the progress dialog; once it closes, the screen
        // must still be the contact form.
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor(() -> !progress.isShowing());
        assertTrue(shown(activity) instanceof ContactUsFragment);
    }

    @Test
    public void aReplyThatComesAfterTheShellWasClosedIsDropped() {
        // base returns the controller rather than the activity, so the test can drive the shell's
        // lifecycle itself.
        ActivityController<BaseActivity> shell = base("1");
        ContactUsFragment contact = openContact(shell.get());
        int sent = stub.queries.size();
        send(contact.getView(), "Meera");
        // The shell is destroyed straight after sending, before the reply can arrive.
        shell.pause().stop().destroy();
        // Waiting until stub has recorded the query makes the reply land after the shell is gone;
        // after settle the fragment must be detached.
        waitFor(() -> stub.queries.size() > sent);
        settle();
        assertNull(contact.getActivity());
    }
}

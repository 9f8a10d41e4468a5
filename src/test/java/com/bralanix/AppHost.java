package com.bralanix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.bralanix.Activity.BaseActivity;
import com.bralanix.stub.CollegeApiStub;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the web API's stand-in, started once for the whole run.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {
    public static CollegeApiStub stub;

    @Before
    public void pointAppAtStandIn() throws Exception {
        if (stub == null) {
            stub = new CollegeApiStub(Paths.get("stubs"), 0);
        }
        System.setProperty("bralanix.api.base", stub.baseUrl());
    }

    /**
     * Lets the main looper run, clock advancing, until the condition holds; replies arrive there.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Starts BaseActivity as a notification's tap does, with the badge extra unless it is null.
     */
    public static BaseActivity startBase(String badge) {
        return base(badge).get();
    }

    /**
     * The same start, with the controller that can take the activity on through its life.
     */
    public static ActivityController<BaseActivity> base(String badge) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BaseActivity.class);
        if (badge != null) {
            intent.putExtra("badge", badge);
        }
        return Robolectric.buildActivity(BaseActivity.class, intent).setup();
    }

    /**
     * Runs the main looper for half a second, so that replies still in flight arrive.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Answers the activity's pending permission request with one result for all, as the system's
     * reply does: through Activity's dispatch, which ends the pending request first.
     */
    public static void answerPermissions(Activity activity, int requestCode, String[] permissions, int result) {
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
        }
        int[] results = new int[permissions.length];
        Arrays.fill(results, result);
        Intent data = new Intent(PackageManager.ACTION_REQUEST_PERMISSIONS)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, permissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        ReflectionHelpers.callInstanceMethod(Activity.class, activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, requestCode), ClassParameter.from(Intent.class, data));
    }

    /**
     * Taps the view and waits until a new screen of the given class shows.
     */
    public static void tap(BaseActivity activity, View view, Class<?> screen) {
        Fragment before = shown(activity);
        view.performClick();
        waitFor(() -> shown(activity) != before && screen.isInstance(shown(activity)) && shown(activity).getView() != null);
    }

    /**
     * The screen with string arguments, given as name and value pairs.
     */
    public static Fragment with(Fragment screen, String... arguments) {
        Bundle bundle = new Bundle();
        for (int i = 0; i < arguments.length; i += 2) {
            bundle.putString(arguments[i], arguments[i + 1]);
        }
        screen.setArguments(bundle);
        return screen;
    }

    /**
     * Hands the screen to the shell as the app's callers do and waits until it shows.
     */
    public static View open(BaseActivity activity, Fragment screen) {
        activity.changeFragment(screen);
        waitFor(() -> shown(activity) == screen && screen.getView() != null);
        return screen.getView();
    }

    /**
     * Waits until the shown screen's list holds the given number of rows from the API's reply.
     */
    public static RecyclerView rows(BaseActivity activity, int listId, int count) {
        waitFor(() -> shown(activity).getView() != null
                && ((RecyclerView) shown(activity).getView().findViewById(listId)).getAdapter() != null
                && ((RecyclerView) shown(activity).getView().findViewById(listId)).getAdapter().getItemCount() == count);
        return (RecyclerView) shown(activity).getView().findViewById(listId);
    }

    /**
     * The row at position, scrolled into view.
     */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    public static Fragment shown(BaseActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame_layout);
    }
}

/*
 * Shows notifications and announcements as two lists on one screen. Each is loaded from the
 * media-list endpoint with a fixed id, "12" for notifications and "1" for announcements.
 * onCreateView binds the views and then starts both requests one after the other; only the
 * notification request opens and closes the progress dialog. Each callback clears its own list,
 * builds items from the reply's "finalresult" array and sets a new adapter. onClick switches which
 * list and which indicator image is visible.
 */
package com.bralanix.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.bralanix.Activity.BaseActivity;
import com.bralanix.Adapters.AnnouncementAdapter;
import com.bralanix.Adapters.NotificationAdapter;
import com.bralanix.Beans.News;
import com.bralanix.Beans.Notification;
import com.bralanix.R;
import com.bralanix.Utils.ApiConstt;
import com.bralanix.Utils.Constants;
import com.bralanix.interfaces.InstanceListner;
import com.bralanix.volley.ApiCall;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationFragment extends Fragment implements View.OnClickListener {
    RecyclerView notification_list, announcement_list;
    /**
     * Row background colours picked by item index, with every third entry the lighter one. The
     * pattern repeats every three entries and 12 divides by 3, so the stripe stays regular past
     * the end: i = 14 gives 14 % 12 = 2, "#F4F4F4".
     */
    String[] color = {"#E7E7E7", "#E7E7E7", "#F4F4F4", "#E7E7E7", "#E7E7E7", "#F4F4F4","#E7E7E7", "#E7E7E7", "#F4F4F4",
            "#E7E7E7", "#E7E7E7", "#F4F4F4"};
    LinearLayout anoun, coun_noti;
    NotificationAdapter notificationAdapter;
    AnnouncementAdapter announcementAdapter;
    ImageView anoun_image, coun_image;
    TextView notification_empty;
    /**
     * notiData backs the notification adapter and newsData the announcement adapter; each is
     * cleared at the start of its own callback.
     */
    List<Notification> notiData = new ArrayList<>();
    List<News> newsData = new ArrayList<>();

    private View view;

    public NotificationFragment() {
    }

    /**
     * Requires a BaseActivity host because of the casts. Views are bound before either request is
     * started, since both callbacks write to those views.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The field holds this instance's latest inflated view.
        view = inflater.inflate(R.layout.fragment_notification, container, false);
        ((BaseActivity) getActivity()).visibleToolbar(true, true,true);
        ((BaseActivity) getActivity()).initKeyBoardListener();

        initializeViews(view);
        callNotificationApi();
        // Opens no dialog of its own. The dialog from callNotificationApi closes when the
        // notification reply is handled, whatever happens to this request.
        callAnnouncementApi();

        return view;
    }

    private void initializeViews(View view) {

        anoun = view.findViewById(R.id.anoun_linear);
        anoun_image = view.findViewById(R.id.anoun_image);
        coun_image = view.findViewById(R.id.coun_image);
        coun_noti = view.findViewById(R.id.coun_linear);
        coun_noti.setOnClickListener(this);
        anoun.setOnClickListener(this);

        notification_empty = view.findViewById(R.id.notification_empty);
        notification_list = view.findViewById(R.id.notification_list);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        notification_list.setLayoutManager(mLayoutManager);

        announcement_list = view.findViewById(R.id.announcement_list);
        LinearLayoutManager termsLayoutManager = new LinearLayoutManager(getActivity());
        termsLayoutManager.setOrientation(RecyclerView.VERTICAL);
        announcement_list.setLayoutManager(termsLayoutManager);

    }

    /**
     * Sends a GET with an empty JSON body for id "12"; on success each item carries title, date,
     * id and a striped background colour.
     */
    private void callNotificationApi() {
        Constants.progressDialog(getActivity());
        JSONObject jsonBody = new JSONObject();
        ApiCall.getInstance().callingApi(Request.Method.GET, ApiConstt.allMediaListURL("12"), jsonBody, new InstanceListner<String>() {
            @Override
            public void getResult(String result) {
                notiData.clear();

                try {
                    JSONObject object = new JSONObject(result);
                    String success_message = object.getString("status");
                    String error_message = object.getString("msg");

                    if (success_message.equalsIgnoreCase("Success")) {
                        Constants.cancelDialog();
                        JSONArray feedsInfo = object.getJSONArray("finalresult");

                        for (int i = 0; i < feedsInfo.length(); i++) {
                            JSONObject feedInfo = feedsInfo.getJSONObject(i);
                            Notification myData = new Notification();

                            myData.setData(feedInfo.optString("eventstitle"));
                            myData.setTime(feedInfo.optString("eventsdate"));
                            myData.setId(feedInfo.optString("eventsid"));
                            // background colours repeat when there are more items than colours
                            myData.setColor(color[i % color.length]);

                            notiData.add(myData);
                        }
                        // Runs only after the loop finishes. A malformed entry mid-array therefore
                        // skips this call, and the catch shows the empty view instead.
                        setValuesToList();
                    } else {
                        // The empty state is shown for a non-success status, and for a reply that
                        // does not parse. A success with an empty array just sets an empty adapter.
                        notification_empty.setVisibility(View.VISIBLE);
                        notification_list.setVisibility(View.GONE);
                        Constants.cancelDialog();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    notification_empty.setVisibility(View.VISIBLE);
                    notification_list.setVisibility(View.GONE);
                    Constants.cancelDialog();
                }
            }
        });
    }

    /**
     * Unlike the notification request, a non-success status or an unparsable reply only skips
     * setting the adapter; no empty view or dialog is touched.
     */
    private void callAnnouncementApi() {
        JSONObject jsonBody = new JSONObject();
        ApiCall.getInstance().callingApi(Request.Method.GET, ApiConstt.allMediaListURL("1"), jsonBody, new InstanceListner<String>() {
            @Override
            public void getResult(String result) {
                newsData.clear();

                try {
                    JSONObject object = new JSONObject(result);
                    String success_message = object.getString("status");
                    String error_message = object.getString("msg");

                    if (success_message.equalsIgnoreCase("Success")) {
                        JSONArray feedsInfo = object.getJSONArray("finalresult");

                        for (int i = 0; i < feedsInfo.length(); i++) {
                            JSONObject feedInfo = feedsInfo.getJSONObject(i);
                            News myData = new News();

                            // Same fields as the news items in NewsEventsListingFragment: title,
                            // "shortdesc" as the subtitle, date and id.
                            myData.setTitle(feedInfo.optString("eventstitle"));
                            myData.setSub_title(feedInfo.optString("shortdesc"));
                            myData.setTime(feedInfo.optString("eventsdate"));
                            myData.setEvent_id(feedInfo.optString("eventsid"));

                            newsData.add(myData);
                        }
                        setValuesToNewsList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    private void setValuesToNewsList() {
         announcementAdapter = new AnnouncementAdapter(getActivity(), newsData);
        announcement_list.setAdapter(announcementAdapter);
    }

    /**
     * Replaces any earlier adapter on notification_list with a new one over notiData.
     */
    private void setValuesToList() {
        notificationAdapter = new NotificationAdapter(getActivity(), notiData);
        notification_list.setAdapter(notificationAdapter);
    }


    /**
     * The two tabs are exclusive: each branch shows one list and its indicator image and hides the
     * other pair. notification_empty is left as the notification callback set it.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.anoun_linear:
                notification_list.setVisibility(View.GONE);
                announcement_list.setVisibility(View.VISIBLE);
                coun_image.setVisibility(View.GONE);
                anoun_image.setVisibility(View.VISIBLE);
                break;

            case R.id.coun_linear:
                notification_list.setVisibility(View.VISIBLE);
                announcement_list.setVisibility(View.GONE);
                coun_image.setVisibility(View.VISIBLE);
                anoun_image.setVisibility(View.GONE);
                break;
        }
    }

}

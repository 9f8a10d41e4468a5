/*
 * Lists news and event entries fetched from the media endpoint. onCreateView sets up a vertical
 * RecyclerView and immediately starts allMediaUrl. Its callback parses each "finalresult" entry
 * into a NewsEvents item, drops three excluded ntype values, and attaches a new NewsEventsAdapter.
 * The progress dialog opened before the request is closed on success, on a non-success status and
 * on a JSON error.
 */
package com.bralanix.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.android.volley.Request;
import com.bralanix.Activity.BaseActivity;
import com.bralanix.Adapters.NewsEventsAdapter;
import com.bralanix.Beans.NewsEvents;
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

public class NewsEventsFragment extends Fragment{


    RecyclerView newsRecycle;
    /**
     * Holds only the entries that passed the ntype filter; it is cleared at the start of each
     * reply, so repeated replies do not pile up duplicates.
     */
    List<NewsEvents> news_eventsData = new ArrayList<>();
    String[] time = {"News","Events"};
    int[] color = {R.drawable.news_events, R.drawable.news_events};
    private View view;
    NewsEventsAdapter newsEventsAdapter;
    LinearLayout news,events;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news_events, container, false);
        ((BaseActivity) getActivity()).visibleToolbar(true, true, true);
        ((BaseActivity) getActivity()).initKeyBoardListener();
        initializeViews(view);
        // Runs after initializeViews because setValuesToList needs newsRecycle and its layout
        // manager to be set.
        allMediaUrl();
        return view;
    }


    private void initializeViews(View view) {
        newsRecycle = view.findViewById(R.id.news_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        newsRecycle.setLayoutManager(layoutManager);
    }

    private void allMediaUrl() {
        Constants.progressDialog(getActivity());
        JSONObject jsonObject = new JSONObject();
        ApiCall.getInstance().callingApi(Request.Method.GET, ApiConstt.allMediaURL(), jsonObject, new InstanceListner<String>() {

            @Override
            public void getResult(String result) {
                news_eventsData.clear();
                try {


                    JSONObject jsonResult = new JSONObject(result);
                    // getString throws JSONException when "status" or "msg" is missing, and the
                    // catch below then closes the dialog.
                    String status = jsonResult.getString("status");
                    String msg = jsonResult.getString("msg");
                    // The status check ignores case; any other status closes the dialog and leaves
                    // the list empty with no adapter attached.
                    if (status.equalsIgnoreCase("Success")) {
                        Constants.cancelDialog();
                        JSONArray jsonArray = jsonResult.getJSONArray("finalresult");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            // The item is built before the filter test, so an excluded entry is
                            // created and then simply not added.
                            NewsEvents data = new NewsEvents();
                            data.setNtype(object.optString("ntype"));
                            data.setNtypeid(object.optString("ntypeid"));
                            data.setImage(object.optString("Image"));

                            // Announcements, media coverage and counseling notifications are left out of this list
                            if(object.optString("ntype").equals("Announcements")
                                    ||object.optString("ntype").equals("Media Coverage")
                                    ||object.optString("ntype").equals("Counseling Notifications")){

                            }else {
                                // The ntype test is exact and case-sensitive. For example,
                                // "announcements" in lower case is not excluded and is added, and
                                // a missing ntype reads as an empty string and is also kept.
                                news_eventsData.add(data);
                            }

                        }
                        // Called even when every entry was filtered out, which gives an adapter
                        // over an empty list.
                        setValuesToList();
                    } else {
                        Constants.cancelDialog();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Constants.cancelDialog();
                }
            }
        });
    }

    private void setValuesToList() {
        // A new adapter is built per reply around the same news_eventsData list, replacing any
        // earlier one on the RecyclerView.
        newsEventsAdapter = new NewsEventsAdapter(getActivity(), news_eventsData);
        newsRecycle.setAdapter(newsEventsAdapter);
    }
}

/*
 * Shows either a news list or an events list for one media id and lets the user switch which list
 * is visible. onCreateView reads the optional "type" and "id" arguments. initializeViews then
 * binds the views, gives each RecyclerView a vertical layout manager and starts one request,
 * chosen by type. Both requests ask the same media-list URL for the id. Each callback clears its
 * backing list, fills it from the reply's "finalresult" array and attaches a new adapter. It
 * closes the progress dialog opened before the request whether the status is success, something
 * else, or the reply fails to parse.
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
import com.bralanix.Adapters.EventAdapter;
import com.bralanix.Adapters.NewsAdapter;
import com.bralanix.Beans.Events;
import com.bralanix.Beans.News;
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

public class NewsEventsListingFragment extends Fragment implements View.OnClickListener {
    /**
     * Heading text shown in newsTxt, and also the switch that decides which of the two requests
     * runs.
     */
    String type;
    /**
     * Media id passed to ApiConstt.allMediaListURL by both requests.
     */
    String id;
    TextView newsTxt;
    ImageView down_news, down_events;
    LinearLayout linear_news, linear_events;
    RecyclerView news_recycle, events_recycle;
    String[] time = {"08 MAR 2018", "08 MAR 2018", "08 MAR 2018", "08 MAR 2018", "08 MAR 2018"};
    int[] color = {R.drawable.news_events, R.drawable.sports, R.drawable.enquiry, R.drawable.admission, R.drawable.academics};
    String[] title_Sub = {"DITUniverisity participates at AUTO EXPO 2018, Delhi",
            "DITUniverisity participates at AUTO EXPO 2018, Delhi",
            "DITUniverisity participates at AUTO EXPO 2018, Delhi",
            "DITUniverisity participates at AUTO EXPO 2018, Delhi",
            "DITUniverisity participates at AUTO EXPO 2018, Delhi"};
    String[] str = {"DITUniverisity participates at AUTO EXPO 2018, Delhi",
            "DITUniverisity participates at AUTO EXPO 2018, Delhi",
            "DITUniverisity participates at AUTO EXPO 2018, Delhi",
            "DITUniverisity participates at AUTO EXPO 2018, Delhi",
            "DITUniverisity participates at AUTO EXPO 2018, Delhi"};
    NewsAdapter newsAdapter;
    EventAdapter eventAdapter;
    /**
     * Backing lists handed to the adapters; the same list objects are reused across replies.
     */
    List<News> newsData = new ArrayList<>();
    List<Events> eventsData = new ArrayList<>();

    private View view;

    public NewsEventsListingFragment() {
    }

    /**
     * The host activity must be a BaseActivity, because the casts throw ClassCastException
     * otherwise. Arguments are read before initializeViews because the request it starts uses type
     * and id.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The inflated view is kept in a field and replaced on every onCreateView.
        view = inflater.inflate(R.layout.fragment_news_events_listing, container, false);
        ((BaseActivity) getActivity()).visibleToolbar(true, true, true);
        ((BaseActivity) getActivity()).initKeyBoardListener();
        // Arguments are optional; without them type and id stay null, and initializeViews then
        // lists events.
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
            id = args.getString("id");
        }

        initializeViews(view);

        // newsTxt is only bound inside initializeViews, so this line must come after that call.
        newsTxt.setText(type);
        return view;
    }

    private void initializeViews(View view) {
        newsTxt = view.findViewById(R.id.newsTxt);
        down_news = view.findViewById(R.id.down_arrow_news);
        down_events = view.findViewById(R.id.down_arrow_events);
        linear_news = view.findViewById(R.id.news_linear);
        linear_events = view.findViewById(R.id.event_linear);
        linear_news.setOnClickListener(this);
        linear_events.setOnClickListener(this);

        news_recycle = view.findViewById(R.id.news_list);
        // Each RecyclerView gets its own LinearLayoutManager, because one manager cannot be
        // attached to two RecyclerViews at once.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        mLayoutManager.setOrientation(RecyclerView.VERTICAL);
        news_recycle.setLayoutManager(mLayoutManager);

        events_recycle = view.findViewById(R.id.events_list);
        LinearLayoutManager termsLayoutManager = new LinearLayoutManager(getActivity());
        termsLayoutManager.setOrientation(RecyclerView.VERTICAL);
        events_recycle.setLayoutManager(termsLayoutManager);

        // The match is exact and includes the trailing space, so "News" without it falls through
        // to the events branch, as does a missing type.
        if ("News ".equals(type)) {
            callNewsApis();
            news_recycle.setVisibility(View.VISIBLE);
            events_recycle.setVisibility(View.GONE);
        } else {
            callEventsApis();
            news_recycle.setVisibility(View.GONE);
            events_recycle.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Opens the progress dialog, then sends a GET with an empty JSON body; the listener fills
     * eventsData from the reply.
     */
    private void callEventsApis() {
        Constants.progressDialog(getActivity());
        JSONObject jsonBody = new JSONObject();
        ApiCall.getInstance().callingApi(Request.Method.GET, ApiConstt.allMediaListURL(id), jsonBody, new InstanceListner<String>() {
            @Override
            public void getResult(String result) {
                // Cleared first so each reply replaces the list rather than appending duplicates
                // to it.
                eventsData.clear();

                try {
                    JSONObject object = new JSONObject(result);
                    String success_message = object.getString("status");
                    String error_message = object.getString("msg");

                    // The status match ignores case, so "success" or "SUCCESS" also count. Any
                    // other value only closes the dialog and attaches no adapter.
                    if (success_message.equalsIgnoreCase("Success")) {
                        Constants.cancelDialog();
                        // getJSONArray throws when "finalresult" is missing; the dialog is already
                        // closed by then.
                        JSONArray feedsInfo = object.getJSONArray("finalresult");

                        // getJSONObject throws if an entry is not an object, which sends the loop
                        // into the catch. Items added before that stay in eventsData but never
                        // reach an adapter.
                        for (int i = 0; i < feedsInfo.length(); i++) {
                            JSONObject feedInfo = feedsInfo.getJSONObject(i);
                            Events myData = new Events();

                            // optString yields an empty string for a missing key, so an item with
                            // absent fields is still added rather than failing the whole list.
                            myData.setImage(feedInfo.optString("uploadevents"));
                            myData.setTitle(feedInfo.optString("eventstitle"));
                            myData.setSub_title(feedInfo.optString("eventsdesc"));
                            myData.setTime(feedInfo.optString("eventsdate"));
                            myData.setEvent_id(feedInfo.optString("eventsid"));

                            eventsData.add(myData);
                        }
                        // A new EventAdapter is built over eventsData on each successful reply,
                        // replacing any adapter set before.
                        setValuesToEventList();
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

    /**
     * Same endpoint and flow as callEventsApis; only the copied fields differ, with "shortdesc" as
     * the subtitle and no image.
     */
    private void callNewsApis() {
        Constants.progressDialog(getActivity());
        JSONObject jsonBody = new JSONObject();
        ApiCall.getInstance().callingApi(Request.Method.GET, ApiConstt.allMediaListURL(id), jsonBody, new InstanceListner<String>() {
            @Override
            public void getResult(String result) {
                newsData.clear();

                try {
                    JSONObject object = new JSONObject(result);
                    String success_message = object.getString("status");
                    String error_message = object.getString("msg");

                    // A missing "status" or "msg" key throws JSONException before this check; the
                    // catch below then closes the progress dialog.
                    if (success_message.equalsIgnoreCase("Success")) {
                        Constants.cancelDialog();
                        JSONArray feedsInfo = object.getJSONArray("finalresult");

                        for (int i = 0; i < feedsInfo.length(); i++) {
                            JSONObject feedInfo = feedsInfo.getJSONObject(i);
                            News myData = new News();

                            myData.setTitle(feedInfo.optString("eventstitle"));
                            myData.setSub_title(feedInfo.optString("shortdesc"));
                            myData.setTime(feedInfo.optString("eventsdate"));
                            myData.setEvent_id(feedInfo.optString("eventsid"));

                            newsData.add(myData);
                        }
                        // An empty "finalresult" array still reaches this call, giving an adapter
                        // with no rows.
                        setValuesToNewsList();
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

    private void setValuesToNewsList() {
        newsAdapter = new NewsAdapter(getActivity(), newsData);
        news_recycle.setAdapter(newsAdapter);
    }

    private void setValuesToEventList() {
        eventAdapter = new EventAdapter(getActivity(), eventsData);
        events_recycle.setAdapter(eventAdapter);
    }

    /**
     * Swaps which list and which arrow are visible. Only the list whose request initializeViews
     * started ever gets an adapter, so switching to the other tab shows an empty list.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.news_linear:
                down_news.setVisibility(View.VISIBLE);
                down_events.setVisibility(View.GONE);
                news_recycle.setVisibility(View.VISIBLE);
                events_recycle.setVisibility(View.GONE);
                break;

            case R.id.event_linear:
                down_news.setVisibility(View.GONE);
                down_events.setVisibility(View.VISIBLE);
                news_recycle.setVisibility(View.GONE);
                events_recycle.setVisibility(View.VISIBLE);
                break;
        }
    }
}

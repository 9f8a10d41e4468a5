/*
 * Shows one event's title, description, date and image, fetched by the "eventID" argument.
 * onCreateView finds the views, reads the arguments, starts the request, and sets the "type"
 * argument as a caption. The reply callback later writes the event into the views found earlier.
 */
package com.bralanix.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bralanix.Activity.BaseActivity;
import com.bralanix.R;
import com.bralanix.Utils.ApiConstt;
import com.bralanix.Utils.Constants;
import com.bralanix.interfaces.InstanceListner;
import com.bralanix.volley.ApiCall;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventDetailsFragment extends Fragment{

    private View view;
    TextView event_title,event_subTitle,eventDate,createTxt;
    String id,type;
    ImageView image_event;

    public EventDetailsFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_event_details,container,false);
        ((BaseActivity)getActivity()).visibleToolbar(true,true,true);
        ((BaseActivity)getActivity()).initKeyBoardListener();
        // Must run before callMediaDetailApi, since the reply writes into these views.
        initializeViews(view);

        Bundle bundle=this.getArguments();
        if (bundle!=null){
            id=bundle.getString("eventID");
            type=bundle.getString("type");
        }

        // Uses id from the bundle above; without arguments, id is null when the URL is built.
        callMediaDetailApi();

        // Set straight from the argument, so this caption shows before the reply arrives.
        createTxt.setText(type);

        return view;
    }

    private void initializeViews(View view) {
        createTxt=view.findViewById(R.id.createTxt);
        image_event=view.findViewById(R.id.image_event);
        event_title=view.findViewById(R.id.event_title);
        event_subTitle=view.findViewById(R.id.event_data);
        eventDate=view.findViewById(R.id.event_date);
    }

    private void callMediaDetailApi() {
        Constants.progressDialog(getActivity());
        JSONObject jsonObject=new JSONObject();

        ApiCall.getInstance().callingApi(Request.Method.GET, ApiConstt.allMediaDetailURL(id), jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String result) {
                // A reply that comes after the screen has left its activity has nowhere to show
                if (getActivity()==null){
                    return;
                }
                try {
                    JSONObject jsonObject1=new JSONObject(result);
                    String status=jsonObject1.getString("status");
                    String msg=jsonObject1.getString("msg");

                    if (status.equalsIgnoreCase("Success")){
                        Constants.cancelDialog();
                        JSONArray jsonArray=jsonObject1.getJSONArray("finalresult");
                        // Each entry overwrites the same views, so with several entries the last
                        // one stays on screen. An empty array leaves the layout's own text.
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject2=jsonArray.getJSONObject(i);
                            event_title.setText(jsonObject2.optString("eventstitle"));
                            // The description arrives as HTML markup and is rendered as styled
                            // text instead of being shown with its tags.
                            event_subTitle.setText(Html.fromHtml(jsonObject2.optString("eventsdesc")));
                            eventDate.setText(jsonObject2.optString("eventedate"));

                            // The placeholder shows while the image loads. DiskCacheStrategy.ALL
                            // keeps both the downloaded and the resized image on disk, so a later
                            // visit can reuse them.
                            Glide.with(getActivity()).load(jsonObject2.optString("uploadevents")).
                                    diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .placeholder(R.drawable.news_events)
                                    .into(image_event);
                        }
                    }else {
                        Constants.cancelDialog();
                    }

                } catch (JSONException e) {
                    // A missing status, msg or finalresult key ends up here; the dialog closes and
                    // the views keep whatever was already set.
                    e.printStackTrace();
                    Constants.cancelDialog();
                }
            }
        });
    }
}

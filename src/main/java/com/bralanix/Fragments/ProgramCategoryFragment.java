/*
 * Shows one level's streams and their courses in an expandable list, with a search box that
 * narrows courses by name as the user types. The level id, name and image come from the fragment
 * arguments. onCreateView sends a first query with an empty course name. Each change of the search
 * text sends the same query with the typed text. callListApi stores each request body in
 * latestQuery, and its callback ignores any reply whose body is not that object. An accepted reply
 * rebuilds the group list, the course count and a new adapter.
 */
package com.bralanix.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Request;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bralanix.Activity.BaseActivity;
import com.bralanix.Adapters.ExpandableProgramAdapter;
import com.bralanix.Beans.LevelChild;
import com.bralanix.Beans.LevelGroup;
import com.bralanix.R;
import com.bralanix.Utils.ApiConstt;
import com.bralanix.interfaces.InstanceListner;
import com.bralanix.volley.ApiCall;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProgramCategoryFragment extends Fragment implements  SearchView.OnQueryTextListener {

    ExpandableListView listPrograms;
    private View view;
    TextView title_text,sub_title_text;
    ExpandableProgramAdapter expandableProgramAdapter;
    ImageView image_program;
    /**
     * Group rows handed to every new adapter; the same instance is cleared and refilled on each
     * accepted reply.
     */
    ArrayList<LevelGroup> list= new ArrayList<>();
    /**
     * Course list for the stream being parsed; a new list is made per stream so each group keeps
     * its own children.
     */
    ArrayList<LevelChild> ch_list;
    SearchView searchView;
    String level_id,level_image,level_name;
    /**
     * Total courses across all streams of the last accepted reply; reset to zero before parsing
     * and shown in the subtitle.
     */
    int count=0;
    // The search sent last; replies to earlier ones are dropped, whatever order they come in
    JSONObject latestQuery;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_program_category, container, false);

        ((BaseActivity) getActivity()).visibleToolbar(true,true,true);
        ((BaseActivity) getActivity()).initKeyBoardListener();
        // Arguments are optional; without them the three level fields stay null, and org.json's
        // put with a null value leaves the levelid key out of the request.
        Bundle extras = this.getArguments();
        if (extras != null) {
            level_id = extras.getString("level_id");
            level_image = extras.getString("level_image");
            level_name = extras.getString("level_name");

        }

        initializeViews(view);
        // First query: "0" for stream and course ids and an empty course name, the same shape
        // onQueryTextChange sends with the typed text.
        JSONObject obj = new JSONObject();
        try {
            obj.put("streamid", "0");
            obj.put("levelid", level_id);
            obj.put("courseid", "0");
            obj.put("coursename", "");
        } catch (JSONException e) {

            e.printStackTrace();
        }
        // Runs after initializeViews, so the list and subtitle the callback writes to are already
        // bound.
        callListApi(obj);
        return view;
    }

    private void initializeViews(View view) {

        searchView=view.findViewById(R.id.search_program);
        searchView.setOnQueryTextListener(this);

        listPrograms = view.findViewById(R.id.program_category);
        image_program=view.findViewById(R.id.image);
        title_text=view.findViewById(R.id.title_text);
        sub_title_text=view.findViewById(R.id.sub_title_text);
        title_text.setText(level_name);
        // DiskCacheStrategy.ALL makes Glide keep both the fetched image and its resized form on
        // disk.
        Glide
                .with(getActivity())
                .load(level_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(image_program);
    }



    private void callListApi(final JSONObject obj) {
        // Set before sending, so a reply to an older query that arrives later fails the identity
        // check in the callback.
        latestQuery=obj;
        ApiCall.getInstance().callingApi(Request.Method.POST, ApiConstt.allStreamURL(),obj, new InstanceListner<String>() {
            @Override
            public void getResult(String result) {
                // Reference comparison: only the object from the latest call passes. For example,
                // typing "a" then "ab" sends two bodies; if the reply for "a" lands last it is
                // dropped.
                if (obj!=latestQuery){
                    return;
                }

                // Cleared only after the check, so a stale reply never touches the shown data.
                list.clear();
                count=0;
                try {

                    JSONObject response = new JSONObject(result);

                    // getString throws when "status" is missing, which sends control to the catch
                    // with the list already cleared.
                    String statusStr = response.getString("status");
                    // Read only to require the "msg" key; a reply without it is handled like
                    // malformed JSON.
                    response.getString("msg");

                    if (statusStr.equalsIgnoreCase("Success")) {
                        JSONArray jsonArr = response.getJSONArray("finalresult");

                        for (int i = 0; i < jsonArr.length(); i++) {


                            JSONObject object = jsonArr.getJSONObject(i);

                            LevelGroup model = new LevelGroup();

                            model.setStreamid(object.optString("streamid"));
                            model.setStreamname(object.optString("streamname"));
                            // getJSONArray is strict: a stream without "courselist" aborts the
                            // whole parse, so no new adapter is set for that reply.
                            JSONArray jsonArrList = object.getJSONArray("courselist");
                            ch_list = new ArrayList<>();
                            for(int j=0; j<jsonArrList.length();j++){

                                // Counts every course of every stream; streams with 3 and 2
                                // courses give 5.
                                count =count+1;

                                JSONObject object_child = jsonArrList.getJSONObject(j);
                                LevelChild obj_child = new LevelChild();

                                // courseid and coursename are required and throw if absent, while
                                // the stream fields above fall back to "" through optString.
                                obj_child.setCourseid(object_child.getString("courseid"));
                                obj_child.setCoursename(object_child.getString("coursename"));


                                ch_list.add(obj_child);

                            }

                            model.setItems(ch_list);
                            list.add(model);

                        }

                        // With a count of 5 the subtitle reads "5 UNIQUE PROGRAM" on one line and
                        // "COUNTLESS DESTINATION" on the next.
                        sub_title_text.setText(count+" UNIQUE PROGRAM\nCOUNTLESS DESTINATION");

                        // A new adapter is built for each accepted reply instead of notifying the
                        // old one.
                        expandableProgramAdapter = new ExpandableProgramAdapter(getActivity(), list);
                        listPrograms.setAdapter(expandableProgramAdapter);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Submitting does nothing more; searching already happens on every change.
        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // Every change sends a request, including clearing the box, which sends an empty course
        // name just like the first query.
        JSONObject obj = new JSONObject();
        try {
            obj.put("streamid", "0");
            obj.put("levelid", level_id);
            obj.put("courseid", "0");
            obj.put("coursename", newText);
        } catch (JSONException e) {

            e.printStackTrace();
        }
        callListApi(obj);
        return true;
    }
}

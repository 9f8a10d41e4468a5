/*
 * Lists academic page titles fetched from the academics endpoint in a vertical RecyclerView.
 * onCreateView inflates the layout, sets up the BaseActivity toolbar, configures the list and then
 * fires a GET request. The response callback clears ditData, flattens the Child_pages of every
 * finalresult entry into it in response order, colours each row by its child position, and then
 * installs a new AboutDITAdapter over that list. The RecyclerView must be ready before the
 * response comes back, because the callback sets its adapter.
 */
package com.bralanix.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Request;
import com.bralanix.Activity.BaseActivity;
import com.bralanix.Adapters.AboutDITAdapter;
import com.bralanix.Beans.AboutDIT;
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

public class AcademicsFragment extends Fragment {
    private View view;
    RecyclerView recycele_list;

    AboutDITAdapter aboutDITAdapter;
    /**
     * Row backgrounds alternate between these two colours. The array is indexed by the child
     * position j and repeats when a group has more children than colours.
     */
    String[] color = {"#FBFDF7", "#FFFFFF", "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF",
            "#FBFDF7", "#FFFFFF"};

    String[] str = {"Department", "Central Facilities", "Faculty", "Research", "Publication", "Examination",
            "Labs", "Academic Calendar", "Honor Code",
            "Rules And Regulation", "IQAC", "Industrial Visit", "Guest Lectures"
    };
    List<AboutDIT> ditData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Both casts below assume the host is a BaseActivity; any other host throws
        // ClassCastException here.
        view = inflater.inflate(R.layout.fragment_academics, container, false);
        ((BaseActivity) getActivity()).visibleToolbar(true, true, true);
        ((BaseActivity) getActivity()).initKeyBoardListener();
        // Runs before callAcademicsApi, since the callback sets an adapter on recycele_list and
        // would fail if the view were not yet bound.
        initializeViews(view);

        callAcademicsApi();
        return view;
    }


    private void initializeViews(View view) {
        recycele_list = view.findViewById(R.id.academics_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycele_list.setLayoutManager(linearLayoutManager);
    }

    private void callAcademicsApi() {
        // Shown until the callback runs; the callback cancels it before any parsing, so a parse
        // failure still dismisses it.
        Constants.progressDialog(getActivity());
        JSONObject parms = new JSONObject();
        ApiCall.getInstance().callingApi(Request.Method.GET, ApiConstt.academicsApi(), parms, new InstanceListner<String>() {
            @Override
            public void getResult(String result) {
                // Emptied on every response so rows from an earlier response are not kept
                // alongside the new ones.
                ditData.clear();
                Constants.cancelDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // Unused value, but a missing msg key makes getString throw, which drops the
                    // whole response into the catch block.
                    jsonObject.getString("msg");
                    // Only a case-insensitive "Success" is parsed; any other status leaves the
                    // RecyclerView's existing adapter as it was.
                    if (status.equalsIgnoreCase("Success")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("finalresult");
                        // Groups of 4 and 2 children yield 6 rows, the first group's children
                        // before the second's.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject_1 = jsonArray.getJSONObject(i);
                            JSONArray jsonArray_data = jsonObject_1.getJSONArray("Child_pages");
                            for (int j = 0; j < jsonArray_data.length(); j++) {
                                JSONObject jsonObject_data = jsonArray_data.getJSONObject(j);
                                AboutDIT dit = new AboutDIT();
                                dit.setTitle(jsonObject_data.getString("pagename"));
                                dit.setId(jsonObject_data.getString("pageid"));
                                // The colour follows the child index within its own group, so each
                                // group starts again at color[0]. For example, the second child, j
                                // = 1, gets "#FFFFFF".
                                dit.setColor(color[j % color.length]);

                                ditData.add(dit);
                            }
                        }
                        // Skipped when parsing throws partway, so a partly filled ditData is never
                        // handed to a new adapter by this path.
                        setValuesToList();
                    }


                } catch (JSONException e) {
                    // The error is only printed; the user sees the dialog close with no list
                    // update.
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * A new adapter is built over the shared ditData list each time, replacing whatever adapter
     * was set before.
     */
    private void setValuesToList() {
        aboutDITAdapter = new AboutDITAdapter(getActivity(), ditData);
        recycele_list.setAdapter(aboutDITAdapter);
    }
}

/*
 * Fetches the list of levels with a GET request and shows them in a vertical RecyclerView through
 * ProgramAdapter. onCreateView binds the list first, then callProgramURL shows a progress dialog
 * and sends the request. The callback parses each level's name, image, banner and id into
 * programList and hands the list to a new adapter. The dialog is cancelled on success, on a
 * non-success status and on a parse failure.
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
import com.bralanix.Adapters.ProgramAdapter;
import com.bralanix.Beans.Programs;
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

public class ProgramsFragment extends Fragment {

    RecyclerView recycele_programs;
    private View view;

    ProgramAdapter programAdapter;
    int program_image[]={R.drawable.academics,R.drawable.sports,R.drawable.news_events,R.drawable.enquiry};
    String[] str={"Diploma Programs","Under Graduate Programs","Post Graduate Programs","Doctoral Programs"};
    /**
     * Refilled from each reply; it is cleared at the start of the callback, before parsing.
     */
    List<Programs>  programList= new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_programs, container, false);

        ((BaseActivity) getActivity()).visibleToolbar(true,true,true);
        ((BaseActivity) getActivity()).initKeyBoardListener();
        initializeViews(view);
        // Called after initializeViews so recycele_programs is set when setValuesToList runs.
        callProgramURL();
        return view;
    }

    private void initializeViews(View view) {

        recycele_programs=view.findViewById(R.id.programs_list);
        LinearLayoutManager layoutManager = new  LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycele_programs.setLayoutManager(layoutManager);

    }
    private void callProgramURL() {
        // The dialog opens before the request, and each of the three outcomes of the callback
        // closes it.
        Constants.progressDialog(getActivity());
        // Empty body; the request is a GET and carries nothing.
        JSONObject obj = new JSONObject();
        ApiCall.getInstance().callingApi(Request.Method.GET, ApiConstt.allLevelURL(),obj, new InstanceListner<String>() {
            @Override
            public void getResult(String result) {
                programList.clear();

                try {

                    JSONObject response = new JSONObject(result);
                    String statusStr = response.getString("status");
                    response.getString("msg");
                    // equalsIgnoreCase accepts "SUCCESS" or "success" as well; any other status
                    // only closes the dialog.
                    if (statusStr.equalsIgnoreCase("Success")) {
                        Constants.cancelDialog();
                        JSONArray jsonArr = response.getJSONArray("finalresult");

                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject object = jsonArr.getJSONObject(i);

                            Programs model = new Programs();
                            // optString yields "" for a missing field, so one incomplete level
                            // does not abort the parse.
                            model.setLevelname(object.optString("levelname"));
                            model.setLevelimg(object.optString("levelimg"));
                            model.setUploadbanner(object.optString("uploadbanner"));
                            model.setLevelid(object.optString("levelid"));
                            programList.add(model);

                        }

                        // Only reached on success; otherwise programList stays empty and no
                        // adapter is set.
                        setValuesToList();

                    }else {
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
        // A new adapter is built on each call rather than updating an existing one.
        programAdapter = new ProgramAdapter(getActivity(),programList);
        recycele_programs.setAdapter(programAdapter);
    }
}

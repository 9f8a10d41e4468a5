/*
 * Fetches the list of admission pages from the server and shows it as a vertical list.
 * onCreateView sets up the host toolbar, then initializeViews prepares the RecyclerView before
 * callAdmissionList starts the request, so the list exists when the reply arrives. The reply
 * callback fills admissionData, and setValuesToList attaches a new adapter over it.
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
import com.bralanix.Adapters.AdmissionAdapter;
import com.bralanix.Beans.Admission;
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

public class AdmissionFragment extends Fragment{

    private View view;

    RecyclerView admision_list;
    AdmissionAdapter admissionAdapter;

    /**
     * Shared by the reply callback and the adapter; it is cleared at the start of each reply so a
     * repeated load does not stack duplicate rows.
     */
    List<Admission> admissionData=new ArrayList<>();

    /**
     * Row backgrounds alternate between a light tint at even indices and white at odd ones. Rows
     * take index i % 24, so entry 25 gets index 1 (white), the same as entry 1. Because the length
     * is even, the alternation continues unbroken past the end of the array.
     */
    String[] color={"#FBFDF7","#FFFFFF","#FBFDF7","#FFFFFF","#FBFDF7","#FFFFFF","#FBFDF7","#FFFFFF","#FBFDF7",
            "#FFFFFF","#FBFDF7","#FFFFFF","#FBFDF7","#FFFFFF","#FBFDF7","#FFFFFF","#FBFDF7","#FFFFFF","#FBFDF7",
    "#FFFFFF","#FBFDF7","#FFFFFF","#FBFDF7","#FFFFFF"};


    public AdmissionFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_admission,container,false);
        ((BaseActivity)getActivity()).visibleToolbar(true,true,true);
        ((BaseActivity)getActivity()).initKeyBoardListener();

        initializeViews(view);

        callAdmissionList();

        return view;
    }

    private void initializeViews(View view) {
        admision_list=view.findViewById(R.id.about_list);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        admision_list.setLayoutManager(linearLayoutManager);
    }

    private void callAdmissionList() {
        Constants.progressDialog(getActivity());

        JSONObject jsonObject=new JSONObject();

        ApiCall.getInstance().callingApi(Request.Method.GET, ApiConstt.admissionApi(), jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String result) {
                admissionData.clear();
                try {
                    JSONObject jsonObject1=new JSONObject(result);
                    String status=jsonObject1.getString("status");
                    String msg=jsonObject1.getString("msg");

                    // Status is compared without regard to case, so "SUCCESS" also counts. Any
                    // other status leaves the list empty, since it was cleared above.
                    if (status.equalsIgnoreCase("Success")){
                        Constants.cancelDialog();

                        JSONArray jsonArray=jsonObject1.getJSONArray("finalresult");
                        for (int i=0;i<jsonArray.length();i++){
                            JSONObject jsonObject2=jsonArray.getJSONObject(i);

                            Admission admission=new Admission();
                            // optString gives an empty string for a missing key, so an entry
                            // without pagename or pageid still becomes a row instead of stopping
                            // the parse.
                            admission.setPage_name(jsonObject2.optString("pagename"));
                            admission.setPage_id(jsonObject2.optString("pageid"));
                            admission.setColor(color[i % color.length]);

                            admissionData.add(admission);
                        }
                        setValuesToList();
                    }else {
                        Constants.cancelDialog();
                    }
                } catch (JSONException e) {
                    // A missing status, msg or finalresult key arrives here through getString or
                    // getJSONArray. Rows added before the failure stay in admissionData, but no
                    // adapter is set.
                    e.printStackTrace();
                    Constants.cancelDialog();
                }
            }
        });
    }

    private void setValuesToList() {
        admissionAdapter=new AdmissionAdapter(getActivity(),admissionData);
        admision_list.setAdapter(admissionAdapter);
    }

}

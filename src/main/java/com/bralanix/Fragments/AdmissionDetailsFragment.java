/*
 * Shows the child pages of one admission page, chosen by an id from the fragment arguments, and
 * offers an apply button that opens a web page. onCreateView reads title and id, binds the views
 * and button handler, and then requests the detail endpoint for that id. The callback flattens
 * every Child_pages array under finalresult into ditData, leaving out four fixed pageid values,
 * and then shows the list and reveals the apply button. title and id must be read before
 * initializeViews and callAdmissionList, because those steps use them.
 */
package com.bralanix.Fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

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

public class AdmissionDetailsFragment extends Fragment {

    private View view;
    Button apply;
    RecyclerView admission_recycle;
    TextView title_toolbar;
    String title;
    String id;

    AboutDITAdapter adapter;
    /**
     * Row backgrounds alternate between these two colours. The array is indexed by j before the
     * filter below, so skipped rows still use up colours; it repeats past its last entry.
     */
    String[] color = {"#FBFDF7", "#FFFFFF",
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
    List<AboutDIT> ditData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The host activity must be a BaseActivity, or the casts below throw ClassCastException.
        view = inflater.inflate(R.layout.fragment_admission_details, container, false);
        ((BaseActivity) getActivity()).visibleToolbar(true, true, true);
        ((BaseActivity) getActivity()).initKeyBoardListener();
        Bundle bundle = getArguments();
        // Without arguments, title and id stay null; the toolbar text is then set from null and
        // the request is built with a null id.
        if (bundle != null) {
            title = bundle.getString("title");
            id = bundle.getString("id");
        }

        // Must follow the argument read, since it copies title into the toolbar, and must precede
        // the request, since the callback uses admission_recycle and apply.
        initializeViews(view);

        callAdmissionList();

        return view;
    }

    private void initializeViews(View view) {
        apply = view.findViewById(R.id.applyButton);
        title_toolbar = view.findViewById(R.id.createTxt);
        title_toolbar.setText(title);
        admission_recycle = view.findViewById(R.id.about_list);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        admission_recycle.setLayoutManager(linearLayoutManager);

        apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_VIEW with an https Uri asks the system to open the page in a browser or
                // another app that handles links.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://apply.campus.example/"));
                startActivity(i);

            }
        });
    }

    private void callAdmissionList() {
        // The callback closes this dialog before parsing, so a malformed body still dismisses it.
        Constants.progressDialog(getActivity());
        JSONObject parms = new JSONObject();
        ApiCall.getInstance().callingApi(Request.Method.GET, ApiConstt.admissionDetailApi(id), parms, new InstanceListner<String>() {
            @Override
            public void getResult(String result) {
                // Clearing first means a second response replaces the rows rather than appending
                // to them.
                ditData.clear();
                Constants.cancelDialog();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    String status = jsonObject.getString("status");
                    // The result is discarded, but a missing msg key makes getString throw, so the
                    // response is treated as a parse failure and nothing is shown.
                    jsonObject.getString("msg");
                    // Matched ignoring case. Any other status leaves the list and the apply button
                    // untouched.
                    if (status.equalsIgnoreCase("Success")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("finalresult");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject_1 = jsonArray.getJSONObject(i);
                            JSONArray jsonArray_data = jsonObject_1.getJSONArray("Child_pages");
                            for (int j = 0; j < jsonArray_data.length(); j++) {
                                JSONObject jsonObject_data = jsonArray_data.getJSONObject(j);
                                AboutDIT dit = new AboutDIT();
                                dit.setTitle(jsonObject_data.getString("pagename"));
                                // getString already throws when pageid is absent, so the optString
                                // checks below always see a present value.
                                dit.setId(jsonObject_data.getString("pageid"));
                                dit.setColor(color[j % color.length]);

                                // These pages are not shown in the admission list
                                if (!jsonObject_data.optString("pageid").equals("68") && !jsonObject_data.optString("pageid").equals("182") && !jsonObject_data.optString("pageid").equals("184") && !jsonObject_data.optString("pageid").equals("186")) {
                                    // Example: children with pageid "12", "68" and "40" give two
                                    // rows, "12" and "40"; the row for "40" keeps color[2],
                                    // "#FBFDF7".
                                    ditData.add(dit);
                                }

                            }
                        }
                        // Reached only after all groups parse; a JSONException partway through
                        // skips it, so the apply button is not made visible.
                        setValuesToList();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }


    private void setValuesToList() {
        // The apply button is made visible here, only after a successful response has been parsed.
        apply.setVisibility(View.VISIBLE);


        // A new adapter over the shared ditData list replaces any earlier one on each successful
        // response.
        adapter = new AboutDITAdapter(getActivity(), ditData);
        admission_recycle.setAdapter(adapter);
    }

}

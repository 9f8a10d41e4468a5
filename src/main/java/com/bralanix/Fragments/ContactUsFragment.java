/*
 * Contact screen with three tabs: campus shows the contact section, direction shows the map links,
 * and stay shows the feedback section. onCreateView reads an optional "move" argument to pick the
 * starting tab. After that, onClick switches tabs, opens a map app for the three office rows, and
 * validates the form before callFeaadbackApi posts it. On a successful reply, the host activity
 * replaces this screen with the home screen. The host must be a BaseActivity, because it is cast
 * to one.
 */
package com.bralanix.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.android.volley.Request;
import com.bralanix.Activity.BaseActivity;
import com.bralanix.R;
import com.bralanix.Utils.ApiConstt;
import com.bralanix.Utils.Constants;
import com.bralanix.interfaces.InstanceListner;
import com.bralanix.volley.ApiCall;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactUsFragment extends Fragment implements View.OnClickListener{

    private View view;
    EditText name,email,mobile,address,query;
    Button submit;

    LinearLayout maps,delhi,dehradun,hydrabad,campus,direction,stay;

    NestedScrollView scroll_contact,scroll_feedback,scroll_maps;

    /**
     * Starting tab chosen by the caller: "map", "feedback" or anything else, including null when
     * no argument bundle is given.
     */
    String move;


    public ContactUsFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_contact,container,false);
        ((BaseActivity)getActivity()).visibleToolbar(true,true,true);
        ((BaseActivity)getActivity()).initKeyBoardListener();

        Bundle bundle=this.getArguments();
        if (bundle!=null){
            move=bundle.getString("move");
        }

        // The views must be found here before the tab branch below styles them.
        initializeViews(view);

        // Comparing from the literal side keeps a null move from throwing, and null falls to the
        // last branch and opens the contact tab. Each branch sets all three tab colours and all
        // four sections, so nothing from another tab stays visible. The branches match the three
        // tab cases in onClick.
        if ("map".equals(move)){
            // The selected tab gets the tint "#E4EBC0"; the other two are reset to white.
            campus.setBackgroundColor(Color.parseColor("#ffffff"));
            direction.setBackgroundColor(Color.parseColor("#E4EBC0"));
            stay.setBackgroundColor(Color.parseColor("#ffffff"));
            scroll_contact.setVisibility(View.GONE);
            scroll_feedback.setVisibility(View.GONE);
            maps.setVisibility(View.VISIBLE);
            scroll_maps.setVisibility(View.VISIBLE);
        }else if ("feedback".equals(move)){
            campus.setBackgroundColor(Color.parseColor("#ffffff"));
            direction.setBackgroundColor(Color.parseColor("#ffffff"));
            stay.setBackgroundColor(Color.parseColor("#E4EBC0"));
            scroll_contact.setVisibility(View.GONE);
            scroll_feedback.setVisibility(View.VISIBLE);
            maps.setVisibility(View.GONE);
            scroll_maps.setVisibility(View.GONE);
        }else {
            campus.setBackgroundColor(Color.parseColor("#E4EBC0"));
            direction.setBackgroundColor(Color.parseColor("#ffffff"));
            stay.setBackgroundColor(Color.parseColor("#ffffff"));
            scroll_contact.setVisibility(View.VISIBLE);
            scroll_feedback.setVisibility(View.GONE);
            maps.setVisibility(View.GONE);
            scroll_maps.setVisibility(View.GONE);
        }

        return view;
    }

    private void initializeViews(View view) {
        name=view.findViewById(R.id.user_name_edit);
        email=view.findViewById(R.id.user_email_edit);
        mobile=view.findViewById(R.id.user_mobile_edit);
        address=view.findViewById(R.id.user_address_edit);
        query=view.findViewById(R.id.user_query_edit);
        submit=view.findViewById(R.id.submit);

        maps=view.findViewById(R.id.maps);
        delhi=view.findViewById(R.id.delhi);
        dehradun=view.findViewById(R.id.dehradun);
        hydrabad=view.findViewById(R.id.hydrabad);

        campus=view.findViewById(R.id.campus);
        direction=view.findViewById(R.id.direction);
        stay=view.findViewById(R.id.stay);

        scroll_contact=view.findViewById(R.id.scroll_view);
        scroll_feedback=view.findViewById(R.id.scroll_view1);
        scroll_maps=view.findViewById(R.id.scroll_vie);

        // Every clickable view is routed to the one onClick below, which tells them apart by view
        // id.
        campus.setOnClickListener(this);
        direction.setOnClickListener(this);
        stay.setOnClickListener(this);

        delhi.setOnClickListener(this);
        dehradun.setOnClickListener(this);
        hydrabad.setOnClickListener(this);

        submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.campus:
                campus.setBackgroundColor(Color.parseColor("#E4EBC0"));
                direction.setBackgroundColor(Color.parseColor("#ffffff"));
                stay.setBackgroundColor(Color.parseColor("#ffffff"));
                scroll_contact.setVisibility(View.VISIBLE);
                scroll_feedback.setVisibility(View.GONE);
                maps.setVisibility(View.GONE);
                scroll_maps.setVisibility(View.GONE);
                break;

            case R.id.direction:
                campus.setBackgroundColor(Color.parseColor("#ffffff"));
                direction.setBackgroundColor(Color.parseColor("#E4EBC0"));
                stay.setBackgroundColor(Color.parseColor("#ffffff"));
                scroll_contact.setVisibility(View.GONE);
                scroll_feedback.setVisibility(View.GONE);
                maps.setVisibility(View.VISIBLE);
                scroll_maps.setVisibility(View.VISIBLE);
                break;

            case R.id.stay:
                campus.setBackgroundColor(Color.parseColor("#ffffff"));
                direction.setBackgroundColor(Color.parseColor("#ffffff"));
                stay.setBackgroundColor(Color.parseColor("#E4EBC0"));
                scroll_contact.setVisibility(View.GONE);
                scroll_feedback.setVisibility(View.VISIBLE);
                maps.setVisibility(View.GONE);
                scroll_maps.setVisibility(View.GONE);
                break;

            case R.id.delhi:
                // A geo URI with 0,0 and a q parameter asks a map app to search for the given
                // coordinates, with the text in parentheses as the pin label.
                Intent intent_delhi = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=28.5555146,77.240582 (  DIT University, Delhi Office)"));
                getActivity().startActivity(intent_delhi);
                break;

            case R.id.dehradun:
                Intent intent_dehradun= new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=30.3984371,78.0736944 (DIT University)"));
                getActivity().startActivity(intent_dehradun);
                break;

            case R.id.hydrabad:
                Intent intent_hydrabad = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=26.867649,81.0104641 (  DIT University, Lucknow Office)"));
                getActivity().startActivity(intent_hydrabad);
                break;

            case R.id.submit:
                // Fields are checked in form order, and only the first empty one is flagged and
                // focused. For example, with name filled and email and mobile empty, only email
                // gets the error. Only an exactly empty string fails, so a field holding only
                // spaces passes.
                if(name.getText().toString().equals("")){
                    name.setError("Enter your name");
                    name.requestFocus();
                }else if(email.getText().toString().equals("")){
                    email.setError("Enter your Email-ID");
                    email.requestFocus();
                }else if(mobile.getText().toString().equals("")){
                    mobile.setError("Enter your mobile number");
                    mobile.requestFocus();
                }else if(address.getText().toString().equals("")){
                    address.setError("Enter your address");
                    address.requestFocus();
                }else if(query.getText().toString().equals("")){
                    query.setError("Enter your query");
                    query.requestFocus();
                }else {
                    // The five typed values plus the fixed "contactid" of "0" and "toc" of
                    // "Contact" form the POST body. If a put throws, the exception is only logged
                    // and the object is still sent.
                    JSONObject jsonObject=new JSONObject();
                    try {
                        jsonObject.put("contactid","0");
                        jsonObject.put("Name",name.getText().toString());
                        jsonObject.put("EmailId",email.getText().toString());
                        jsonObject.put("PhoneNumber",mobile.getText().toString());
                        jsonObject.put("Address",address.getText().toString());
                        jsonObject.put("Query",query.getText().toString());
                        jsonObject.put("toc","Contact");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    callFeaadbackApi(jsonObject);
                }
                break;
        }
    }

    /**
     * Shows a progress dialog, POSTs the given body and reads a JSON reply carrying status and
     * msg.
     */
    private void callFeaadbackApi(JSONObject jsonObject) {
        Constants.progressDialog(getActivity());
        ApiCall.getInstance().callingApi(Request.Method.POST, ApiConstt.feedbackURL(), jsonObject, new InstanceListner<String>() {
            @Override
            public void getResult(String result) {
                // A reply that comes after the screen has left its activity has nowhere to show
                if (getActivity()==null){
                    return;
                }
                try {
                    JSONObject jsonObject1=new JSONObject(result);
                    // getString throws if status or msg is missing, which sends control to the
                    // catch, where the dialog closes and no toast is shown.
                    String status=jsonObject1.getString("status");
                    String msg=jsonObject1.getString("msg");

                    // On success the toast shows the server's msg and the screen is replaced by
                    // HomeFragment. On any other status the filled form stays in place with msg
                    // shown, so the user can submit again.
                    if (status.equalsIgnoreCase("Success")){
                        Constants.cancelDialog();
                        Toast.makeText(getActivity(), ""+msg, Toast.LENGTH_SHORT).show();
                        ((BaseActivity)getActivity()).changeFragment(new HomeFragment());
                    }else {
                        Constants.cancelDialog();
                        Toast.makeText(getActivity(), ""+msg, Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Constants.cancelDialog();
                }
            }
        });
    }
}

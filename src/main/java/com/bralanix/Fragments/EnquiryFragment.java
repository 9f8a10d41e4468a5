/*
 * Shows the enquiry layout under the host toolbar. initializeViews has an empty body, so the
 * screen does no wiring of its own and only displays what the layout holds.
 */
package com.bralanix.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralanix.Activity.BaseActivity;
import com.bralanix.R;

public class EnquiryFragment extends Fragment {

    private View view;

    public EnquiryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The host must be a BaseActivity, as the two calls below cast it.
        view = inflater.inflate(R.layout.fragment_enquiry,container,false);
        ((BaseActivity)getActivity()).visibleToolbar(true,true,true);
        ((BaseActivity)getActivity()).initKeyBoardListener();

        initializeViews(view);

        return view;
    }

    private void initializeViews(View view) {

    }
}

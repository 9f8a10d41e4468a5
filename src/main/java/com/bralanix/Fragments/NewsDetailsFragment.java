/*
 * Inflates the news details layout and asks the host BaseActivity to show its toolbar and start
 * its keyboard listener before returning the view. It reads no arguments and sends no request.
 */
package com.bralanix.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralanix.Activity.BaseActivity;
import com.bralanix.R;

public class NewsDetailsFragment extends Fragment {
    private View view;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_news_details, container, false);
        ((BaseActivity) getActivity()).visibleToolbar(true, true, true);
        ((BaseActivity) getActivity()).initKeyBoardListener();
        initializeViews(view);
        return view;
    }

    private void initializeViews(View view) {
    }
}

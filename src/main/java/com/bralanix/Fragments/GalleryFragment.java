/*
 * Shows a two-choice gallery menu and, on a tap, opens a GalleryListingFragment in the host
 * activity with a "type" argument of "image" or "video". onCreateView inflates the layout and asks
 * the host BaseActivity to show its toolbar and start its keyboard listener. initializeViews then
 * registers this fragment as the click listener for both rows, so every tap reaches the one
 * onClick below.
 */
package com.bralanix.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bralanix.Activity.BaseActivity;
import com.bralanix.R;

/**
 * getActivity() is cast to BaseActivity on every path, so this fragment must be hosted by that
 * activity or the cast throws.
 */
public class GalleryFragment extends Fragment implements View.OnClickListener{
    private View view;
    LinearLayout image,video;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gallery, container, false);
        ((BaseActivity) getActivity()).visibleToolbar(true, true, true);
        ((BaseActivity) getActivity()).initKeyBoardListener();
        initializeViews(view);
        return view;
    }

    private void initializeViews(View view) {
        image=view.findViewById(R.id.image);
        video=view.findViewById(R.id.video);

        // Both rows share this fragment as listener, and onClick tells them apart by view id.
        image.setOnClickListener(this);
        video.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The two branches differ only in the "type" string. GalleryListingFragment treats
        // anything other than exactly "image" as video, so these literals must match its check.
        switch (view.getId()){
            case R.id.image:
                Fragment frag = new GalleryListingFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "image");
                frag.setArguments(bundle);
                ((BaseActivity) getActivity()).changeFragment(frag);
                break;
            case R.id.video:
                Fragment videoFrag = new GalleryListingFragment();
                Bundle videoBundle = new Bundle();
                videoBundle.putString("type", "video");
                videoFrag.setArguments(videoBundle);
                ((BaseActivity) getActivity()).changeFragment(videoFrag);
                break;
        }
    }
}

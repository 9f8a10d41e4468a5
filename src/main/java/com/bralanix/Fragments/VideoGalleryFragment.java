/*
 * Shows the videos of one album in a vertical list. The album title and id come from the
 * "album_title" and "albumId" arguments. The title goes to the header, and the id goes into the
 * request URL built by ApiConstt.allVideosListURL. callVideoGalleryUrl shows a progress dialog,
 * sends a GET and reads each entry's thumbnail and video fields into imageData. It then binds that
 * list through a new VideoListAdapter, and the dialog closes on every outcome of the parse.
 */
package com.bralanix.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.Request;
import com.bralanix.Activity.BaseActivity;
import com.bralanix.Adapters.VideoListAdapter;
import com.bralanix.Beans.VideoList;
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

public class VideoGalleryFragment extends Fragment {

    RecyclerView image_gallery_list;
    private View view;

    TextView  gallery_name;
    VideoListAdapter imageAdapter;
    /**
     * Holds the album's videos, despite the name; cleared at the start of every reply.
     */
    List<VideoList> imageData=new ArrayList<>();
    String album_name,album_id;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_image_gallery, container, false);

        ((BaseActivity) getActivity()).visibleToolbar(true,true,true);
        ((BaseActivity) getActivity()).initKeyBoardListener();

        // Without arguments album_id stays null and is passed as null to the URL builder.
        Bundle extras = this.getArguments();
        if (extras != null) {
            album_name = extras.getString("album_title");
            album_id = extras.getString("albumId");
        }
        // Views are bound before the request so the callback finds image_gallery_list set.
        initializeViews(view);
        callVideoGalleryUrl();
        return view;
    }

    private void initializeViews(View view) {
        gallery_name=view.findViewById(R.id.type_text);
        gallery_name.setText(album_name);

        image_gallery_list=view.findViewById(R.id.image_gallery_list);
        LinearLayoutManager layoutManager = new  LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        image_gallery_list.setLayoutManager(layoutManager);


    }

    private void callVideoGalleryUrl() {
        // Opened before the request; the success, non-success and parse-error branches each cancel
        // it.
        Constants.progressDialog(getActivity());
        JSONObject obj = new JSONObject();
        ApiCall.getInstance().callingApi(Request.Method.GET, ApiConstt.allVideosListURL(album_id),obj, new InstanceListner<String>() {
            @Override
            public void getResult(String result) {
                // Cleared before parsing, so a failed reply leaves the list empty and no adapter
                // is set.
                imageData.clear();

                try {

                    JSONObject response = new JSONObject(result);
                    String statusStr = response.getString("status");
                    response.getString("msg");
                    // Case-insensitive match; any other status just closes the dialog.
                    if (statusStr.equalsIgnoreCase("Success")) {
                        Constants.cancelDialog();
                        JSONArray jsonArr = response.getJSONArray("finalresult");

                        for (int i = 0; i < jsonArr.length(); i++) {
                            JSONObject object = jsonArr.getJSONObject(i);

                            VideoList model = new VideoList();
                            // optString turns a missing thumbnail or video field into "" instead
                            // of throwing.
                            model.setThumbnailimage(object.optString("thumbnailimage"));
                            model.setUploadvedio(object.optString("uploadvedio"));

                            imageData.add(model);

                        }

                        // Only reached when the whole array parsed, so the adapter never sees a
                        // partly filled list.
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
        // A new adapter is created on each call.
        imageAdapter = new VideoListAdapter(getActivity(),imageData);
        image_gallery_list.setAdapter(imageAdapter);
    }

}

/*
 * Shows the photos of one album. The album title and id arrive as the "album_title" and "albumId"
 * arguments. initializeViews puts the title in the heading and sets up a vertical RecyclerView,
 * then callImageGalleryUrl requests that album's image list. The reply's "uploadphoto" values
 * become ImagesList items behind a new ImagesListAdapter. A progress dialog covers the request and
 * is closed on success, on a non-success status and on a JSON error.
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
import com.bralanix.Adapters.ImagesListAdapter;
import com.bralanix.Beans.ImagesList;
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

public class ImageGalleryFragment extends Fragment {
    private View view;
    TextView gallery_name;
    RecyclerView image_gallery_list;
    ImagesListAdapter imageAdapter;
    /**
     * Both stay null when the fragment is created without arguments. In that case the heading gets
     * a null title, and a null id is passed to allImagesListURL.
     */
    String album_name, album_id;
    List<ImagesList> imageData = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_image_gallery, container, false);
        ((BaseActivity) getActivity()).visibleToolbar(true, true, true);
        ((BaseActivity) getActivity()).initKeyBoardListener();
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            album_name = bundle.getString("album_title");
            album_id = bundle.getString("albumId");
        }
        initializeViews(view);
        // Called after initializeViews so image_gallery_list and its layout manager are set before
        // the reply's callback attaches the adapter.
        callImageGalleryUrl();
        return view;
    }

    private void initializeViews(View view) {
        gallery_name = view.findViewById(R.id.type_text);
        gallery_name.setText(album_name);
        image_gallery_list = view.findViewById(R.id.image_gallery_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        image_gallery_list.setLayoutManager(layoutManager);
    }


    private void callImageGalleryUrl() {
        Constants.progressDialog(getActivity());
        JSONObject jsonObject = new JSONObject();
        // The album is selected only through the id inside the URL; the JSON body sent is empty.
        ApiCall.getInstance().callingApi(Request.Method.GET, ApiConstt.allImagesListURL(album_id), jsonObject, new InstanceListner<String>() {

            @Override
            public void getResult(String result) {
                // Cleared first, so each reply replaces the previous photos.
                imageData.clear();
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    String status = jsonResult.getString("status");
                    String msg = jsonResult.getString("msg");
                    // Status matching ignores case; any other status closes the dialog without
                    // attaching an adapter.
                    if (status.equalsIgnoreCase("Success")) {
                        Constants.cancelDialog();
                        JSONArray jsonArray = jsonResult.getJSONArray("finalresult");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            ImagesList data = new ImagesList();
                            // Only "uploadphoto" is read from each entry. A missing key gives an
                            // empty string and still adds an item.
                            data.setUploadphoto(object.optString("uploadphoto"));
                            imageData.add(data);
                        }
                        setValuesToList();
                    } else {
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
        // A new adapter wraps the same imageData list on every successful reply.
        imageAdapter = new ImagesListAdapter(getActivity(), imageData);
        image_gallery_list.setAdapter(imageAdapter);
    }
}

/*
 * Lists either image albums or video albums, chosen by the "type" argument. onCreateView reads the
 * argument, and initializeViews sets up a vertical RecyclerView and a heading, then starts one GET
 * request. That request's callback parses the JSON reply into imageData or videoData and attaches
 * a new adapter. A Constants progress dialog is opened before the request and closed on success,
 * on a non-success status, and on a JSON error. The two paths share the RecyclerView but keep
 * separate lists and adapters.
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
import com.bralanix.Adapters.ImageGalleryAdapter;
import com.bralanix.Adapters.VideoGalleryAdapter;
import com.bralanix.Beans.ImageGallery;
import com.bralanix.Beans.VideoGallery;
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

public class GalleryListingFragment extends Fragment {
    TextView type_text;
    RecyclerView gallery_recycle;
    String[] time = {"Labs","Auditorium","Hostel","Library","CCD@Campus"};
    int[] color = {R.drawable.enquiry, R.drawable.news_events, R.drawable.admission, R.drawable.sports, R.drawable.academics};
    /**
     * Filled only inside the network callback and cleared at the start of each reply, so a second
     * reply replaces the entries instead of appending duplicates.
     */
    List<ImageGallery> imageData = new ArrayList<>();
    List<VideoGallery> videoData = new ArrayList<>();
    private View view;
    ImageGalleryAdapter imageAdapter;
    VideoGalleryAdapter videoAdapter;
    /**
     * Copied from the arguments bundle; it stays null when the fragment was created without
     * arguments.
     */
    String type;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_gallery_detail, container, false);
        ((BaseActivity) getActivity()).visibleToolbar(true, true, true);
        ((BaseActivity) getActivity()).initKeyBoardListener();
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            // Without arguments type stays null, and initializeViews then shows the video
            // gallery.
            type = bundle.getString("type");
        }
        initializeViews(view);
        return view;
    }

    private void initializeViews(View view) {
        type_text = view.findViewById(R.id.type_text);
        gallery_recycle = view.findViewById(R.id.gallery_list);
        // A vertical LinearLayoutManager stacks the album rows top to bottom; without a layout
        // manager the RecyclerView would lay out no items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        gallery_recycle.setLayoutManager(layoutManager);
        // Only an exact "image" picks the image gallery; every other value, including a different
        // case or a missing type, falls through to the video gallery.
        if ("image".equals(type)){
            type_text.setText("IMAGE GALLERY");
            callImageGalleryListApi();
        } else {
            type_text.setText("VIDEO GALLERY");
            callVideoGalleryListApi();
        }
    }

    private void callImageGalleryListApi() {
        Constants.progressDialog(getActivity());
        // The request body is an empty JSON object; the URL from ApiConstt alone selects what the
        // GET returns.
        JSONObject jsonObject = new JSONObject();
        ApiCall.getInstance().callingApi(Request.Method.GET, ApiConstt.imageGalleryURL(), jsonObject, new InstanceListner<String>() {

            @Override
            public void getResult(String result) {
                // Cleared before parsing, so a failed or non-success reply leaves the list empty
                // rather than holding stale albums.
                imageData.clear();
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    // getString throws JSONException when "status" or "msg" is missing; the catch
                    // below then dismisses the dialog.
                    String status = jsonResult.getString("status");
                    String msg = jsonResult.getString("msg");
                    // The status is compared ignoring case, so "success" and "SUCCESS" both count.
                    // Any other value only closes the dialog, and no adapter is attached.
                    if (status.equalsIgnoreCase("Success")) {
                        Constants.cancelDialog();
                        // getJSONArray throws JSONException when "finalresult" is missing or is
                        // not an array, which lands in the catch below.
                        JSONArray jsonArray = jsonResult.getJSONArray("finalresult");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            ImageGallery data = new ImageGallery();
                            // optString returns an empty string for a missing key instead of
                            // throwing, so an incomplete album still becomes an entry. For
                            // example, {"Albumid":"7"} gives an item with id "7" and an empty
                            // title and image.
                            data.setAlbumid(object.optString("Albumid"));
                            data.setAlbumtitle(object.optString("Albumtitle"));
                            data.setUploadAImage(object.optString("UploadAImage"));
                            imageData.add(data);
                        }
                        // Runs only after the whole array is parsed, so the adapter sees the
                        // complete list at once.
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
        // A new adapter is built on each successful reply and wraps the imageData list itself.
        imageAdapter = new ImageGalleryAdapter(getActivity(), imageData);
        gallery_recycle.setAdapter(imageAdapter);
    }

    private void callVideoGalleryListApi() {
        Constants.progressDialog(getActivity());
        JSONObject jsonObject = new JSONObject();
        // Same flow as the image request, but against the video URL, filling videoData with
        // VideoGallery items.
        ApiCall.getInstance().callingApi(Request.Method.GET, ApiConstt.videoGalleryURL(), jsonObject, new InstanceListner<String>() {

            @Override
            public void getResult(String result) {
                videoData.clear();
                try {
                    JSONObject jsonResult = new JSONObject(result);
                    String status = jsonResult.getString("status");
                    String msg = jsonResult.getString("msg");
                    if (status.equalsIgnoreCase("Success")) {
                        Constants.cancelDialog();
                        JSONArray jsonArray = jsonResult.getJSONArray("finalresult");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            VideoGallery data = new VideoGallery();
                            data.setAlbumid(object.optString("Albumid"));
                            data.setAlbumtitle(object.optString("Albumtitle"));
                            // Video albums read the same three keys as image albums, including
                            // "UploadAImage".
                            data.setUploadAImage(object.optString("UploadAImage"));
                            videoData.add(data);
                        }
                        setValuesToVideoList();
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

    private void setValuesToVideoList() {
        // Replaces any adapter the RecyclerView held, so after this only the video list is shown.
        videoAdapter = new VideoGalleryAdapter(getActivity(), videoData);
        gallery_recycle.setAdapter(videoAdapter);
    }
}

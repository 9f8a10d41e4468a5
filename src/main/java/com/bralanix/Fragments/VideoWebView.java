/*
 * Plays one fixed video by loading an HTML snippet that holds a YouTube embed iframe into a
 * WebView with JavaScript on. Links followed inside the player stay in the WebView instead of
 * opening another app.
 */
package com.bralanix.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bralanix.Activity.BaseActivity;
import com.bralanix.R;

public class VideoWebView extends Fragment {
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_video, container, false);
        ((BaseActivity) getActivity()).visibleToolbar(true, true, true);
        ((BaseActivity) getActivity()).initKeyBoardListener();
        WebView webView = view.findViewById(R.id.mWebView);
        // Returning false lets the WebView load the link itself.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }
        });
        // JavaScript is enabled so the embedded player's scripts can run.
        webView.getSettings().setJavaScriptEnabled(true);
        // The iframe is sized to the full width and 95% of the height, with no border, padding or
        // margin.
        String frameVideo = "<iframe class=\"youtube-player\" " +
                "style=\"border: 0; width: 100%; height: 95%;" +
                " padding:0px; margin:0px\" id=\"ytplayer\" " +
                        "type=\"text/html\" " +
                "src=\"https://www.youtube.com/embed/"
                + "o1XDouoGKN4"
                + "?fs=0\" frameborder=\"0\">\n"
                + "</iframe>";

        // The HTML is loaded as UTF-8 text with empty base and history URLs.
        webView.loadDataWithBaseURL("", frameVideo, "text/html", "UTF-8", "");

        return view;
    }
}

/*
 * Loads the page named by the "url" argument into a WebView, with the "title" argument as the
 * heading and a progress bar shown while each page loads. A WebViewClient takes over every link.
 * Links ending in ".pdf" or ".jpg" go to another app through ACTION_VIEW, and a PDF falls back to
 * the Google Docs viewer when no app can take it. Other links load in the same WebView. A
 * certificate error cancels that load and shows a dialog naming the cause, and the back key walks
 * the WebView history before it is left to the host.
 */
package com.bralanix.Fragments;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bralanix.R;

public class NotifyFragment extends Fragment {
    String url, toolbar_title;
    /**
     * Prefix for the online viewer. The target URL is appended after Uri.encode, which escapes its
     * colon and slashes as %3A and %2F so it stays a single query value.
     */
    private final String googleDocs = "https://docs.google.com/viewer?url=";
    private WebView webView;
    private ProgressBar progressBar;
    private TextView heading;
    ImageView logout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_webview, container, false);
        // Arguments are read before intializeViews, since that method sets the heading and starts
        // loading url.
        Bundle args = getArguments();
        if (args != null) {
            toolbar_title = args.getString("title");
            url = args.getString("url");
        }

        intializeViews(view);

        // Permissions are requested after the first load has begun, so the page does not wait for
        // the user's answer.
        if (shouldAskPermissions()) {
            askPermissions();
        }

        return view;
    }

    public void intializeViews(View view) {
        progressBar = view.findViewById(R.id.progressBar2);
        webView = view.findViewById(R.id.webview);
        // Lays the page out at its own declared width, then zooms out so it fits the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        heading = view.findViewById(R.id.title_text);
        heading.setText(toolbar_title);

        callWebView(view);
    }

    private void callWebView(View view) {

        webView.getSettings().setJavaScriptEnabled(true); // enable javascript

        webView.setWebChromeClient(new WebChromeClient());
        webView.setVerticalScrollBarEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            // Pairs with onPageStarted: the WebView is INVISIBLE while a page loads, keeping its
            // layout space. Here it is shown again and the progress bar is hidden.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            // cancel() stops the load before the dialog appears, and the dialog's only button just
            // dismisses it, so the page is not retried. Primary errors not listed in the switch
            // keep the generic message.
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                handler.cancel();
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                String message = "SSL Certificate error.";
                switch (error.getPrimaryError()) {
                    case SslError.SSL_UNTRUSTED:
                        message = "The certificate authority is not trusted.";
                        break;
                    case SslError.SSL_EXPIRED:
                        message = "The certificate has expired.";
                        break;
                    case SslError.SSL_IDMISMATCH:
                        message = "The certificate Hostname mismatch.";
                        break;
                    case SslError.SSL_NOTYETVALID:
                        message = "The certificate is not yet valid.";
                        break;
                }
                builder.setTitle("SSL Certificate Error");
                builder.setMessage(message);
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                final AlertDialog dialog = builder.create();
                dialog.show();
            }

            // Returns true in every branch, so the WebView never navigates by itself and ordinary
            // links are loaded explicitly. The suffix tests are case-sensitive and check the whole
            // URL, so "file.PDF" or "file.pdf?x=1" load as ordinary pages.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.endsWith(".pdf")) {
                    Intent browserIntent = new Intent(Intent.ACTION_VIEW);
                    browserIntent.setDataAndType(Uri.parse(url), "application/pdf");
                    try {
                        view.getContext().startActivity(browserIntent);
                    } catch (ActivityNotFoundException e) {
                        // no app installed that can open a pdf; the online viewer shows it
                        webView.loadUrl(googleDocs + Uri.encode(url));
                    }
                } else if (url.endsWith(".jpg")) {
                    Intent imageIntent = new Intent(Intent.ACTION_VIEW);
                    imageIntent.setDataAndType(Uri.parse(url), "image/*");
                    try {
                        view.getContext().startActivity(imageIntent);
                    } catch (ActivityNotFoundException e) {
                        // no app installed that can open an image; ignore
                    }
                } else {
                    webView.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                view.setVisibility(View.INVISIBLE);
            }
        });

        webView.loadUrl(url);

        // Consumes only the key-down of Back, and only when there is history to go back to.
        // Otherwise it returns false so the host handles Back.
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                if ((event.getAction() == KeyEvent.ACTION_DOWN)
                        && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    WebView browser = (WebView) v;
                    if (browser.canGoBack()) {
                        browser.goBack();
                        return true;
                    }
                }
                return false;
            }
        });

        // Replaces the chrome client set at the top of callWebView; a WebView keeps only the last
        // one set.
        webView.setWebChromeClient(new WebChromeClient() {
        });
    }

    // For Marshmallow
    protected boolean shouldAskPermissions() {
        // True from API 23 upward, where storage permissions must be requested at runtime.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    @TargetApi(Build.VERSION_CODES.M)
    protected void askPermissions() {
        String[] permissions = {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };
        // The fragment's requestPermissions delivers the user's answer to the fragment's
        // permission-result callback with this code.
        int requestCode = 200;
        requestPermissions(permissions, requestCode);
    }
}

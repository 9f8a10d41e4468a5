/*
 * Shows the page given by the "url" argument in a WebView under a heading taken from "title". On
 * Android 6.0 and later it also requests external storage permissions. callWebView installs the
 * clients and starts the first load. While a page loads, the progress bar shows and the WebView is
 * hidden, and when the page finishes they swap back. A certificate error cancels the load and
 * explains itself in a dialog. Clicked .pdf and .jpg links and one fixed address go to outside
 * apps, and every other link loads in place. The back key walks the WebView history before letting
 * the event pass on.
 */
package com.bralanix.Fragments;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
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

public class WebViewFragment extends Fragment {
    private WebView webView;
    private TextView heading;
    private ProgressBar progressBar;
    ImageView logout;
    /**
     * Set from the arguments; with none given it stays null and the heading shows no text.
     */
    String toolbar_title;
    /**
     * Also from the arguments; it is loaded as the first page in callWebView.
     */
    String url;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);

        Bundle extras = this.getArguments();
        if (extras != null) {
            toolbar_title = extras.getString("title");
            url = extras.getString("url");

        }

        // Sets up the views and starts the first page load before the permission request is made.
        intializeViews(view);

            // On qualifying versions the answer comes back to this fragment with request code 200.
            if (shouldAskPermissions()) {
                askPermissions();
            }

        return view;
    }


    public void intializeViews(View view) {
        progressBar = view.findViewById(R.id.progressBar2);
        webView = view.findViewById(R.id.webview);
        // With a wide viewport and overview mode, the page uses its declared viewport width and is
        // zoomed out to fit the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        heading = view.findViewById(R.id.title_text);
        heading.setText(toolbar_title);

        // The load starts here, so heading and progressBar must already be bound.
        callWebView(view);
    }


    private void callWebView(View view) {

        // JavaScript is enabled before the first loadUrl, so the first page runs with it too.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setVerticalScrollBarEnabled(true);

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // When a page finishes, the progress bar hides and the page is shown again,
                // reversing onPageStarted.
                progressBar.setVisibility(View.GONE);
                view.setVisibility(View.VISIBLE);

            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, final SslError error) {
                // The load is cancelled before the dialog is built, so an invalid certificate
                // never lets the page load. The dialog only informs the user.
                handler.cancel();

                // Get Alert dialog builder object
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

                // Initialize SSL Error message
                String message = "SSL Certificate error.";

                // Decide the message according to SSL error
                switch (error.getPrimaryError()) {
                    // Unmatched primary errors keep the generic message set above.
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

                // Set title
                builder.setTitle("SSL Certificate Error");

                // Setting message
                builder.setMessage(message);

                // Set click listener for cancel button
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i)
                    {
                        // Dismissing only closes the dialog; the load was already cancelled above.
                        dialogInterface.dismiss();
                    }
                });

                // Create the alert dialog
                AlertDialog dialog = builder.create();

                // Show the dialog
                dialog.show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                // endsWith is case-sensitive, so a link ending in ".PDF" falls through and loads
                // in the WebView.
                if (url.endsWith(".pdf")) {
                    Intent objIntent = new Intent(Intent.ACTION_VIEW);
                    // Gives the link a PDF MIME type so a PDF viewer app can claim it.
                    objIntent.setDataAndType(Uri.parse(url), "application/pdf");

                    try {
                        view.getContext().startActivity(objIntent);
                    } catch (ActivityNotFoundException e) {
                        // no app installed that can open a pdf; the online viewer shows it
                        webView.loadUrl(googleDocs + Uri.encode(url));
                    }
                } else if (url.endsWith(".jpg")) {
                    // Only ".jpg" is matched; ".jpeg" or ".png" links load in the WebView instead.
                    Intent objIntent = new Intent(Intent.ACTION_VIEW);
                    objIntent.setDataAndType(Uri.parse(url), "image/*");

                    try {
                        // If no app can show the image, nothing happens: the link is consumed and
                        // not loaded.
                        view.getContext().startActivity(objIntent);
                    } catch (ActivityNotFoundException e) {

                    }
                } else if (url.equalsIgnoreCase("http://m.p-y.tm/dit_web")) {
                    // This one fixed address always opens in an outside app, and no catch
                    // surrounds the start.
                    Intent objIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(objIntent);

                }else {
                    // Every other link loads in this same WebView, which triggers onPageStarted
                    // again.
                    webView.loadUrl(url);
                }

                // Returning true in every branch means the WebView never follows a link by itself;
                // only the explicit loadUrl calls load pages.
                return true;

            }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {

                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
                // INVISIBLE keeps the view's layout space, so the screen does not reflow while
                // loading.
                view.setVisibility(View.INVISIBLE);

            }

        });
        // The first load comes after the client is set, so the progress handling covers the first
        // page as well.
        webView.loadUrl(url);

        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down is handled; the matching key-up falls through and returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;

                    switch (keyCode) {
                        case KeyEvent.KEYCODE_BACK:
                            // With no history left it breaks out and returns false, so the back
                            // press reaches the activity.
                            if (webView.canGoBack()) {
                                webView.goBack();
                                return true;
                            }
                            break;
                    }
                }

                return false;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {

        });
    }

    protected boolean shouldAskPermissions() {
        // LOLLIPOP_MR1 is API 22, so this is true from API 23, where runtime permissions apply.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    @TargetApi(Build.VERSION_CODES.M)
    protected void askPermissions() {
        String[] permissions = {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
        };

        // 200 identifies this request in the permission result callback.
        int requestCode = 200;
        requestPermissions(permissions, requestCode);
    }

    /**
     * Prefix for the online viewer; the PDF link is encoded with Uri.encode and appended.
     */
    private final String googleDocs = "https://docs.google.com/viewer?url=";


    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getActivity().getPackageManager();
        boolean app_installed = false;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}

/*
 * Shows the page given by the "url" argument in a WebView, under the "title" argument.
 * onCreateView reads both arguments before intializeViews, which sets the title and calls
 * callWebView to install the page client, load the page and handle the back key. The client hides
 * the page while it loads and strips the site header when loading finishes. It hands PDF and JPG
 * links, and one fixed address, to outside apps. On API 23 and later the screen also asks for
 * storage permissions.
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

public class ConvocationWebViewFragment extends Fragment{

    private WebView webView;
    private TextView heading;
    String toolbar_title,url;
    private ProgressBar progressBar;
    ImageView logout;
    /**
     * Prefix for an online document viewer. The PDF address is appended after URL encoding, so its
     * own query characters stay inside the parameter.
     */
    private final String googleDocs = "https://docs.google.com/viewer?url=";

    public ConvocationWebViewFragment() { }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_webview, container, false);

        Bundle mBundle = this.getArguments();
        if (mBundle != null) {
            toolbar_title = mBundle.getString("title");
            url = mBundle.getString("url");
        }

        // Runs after the arguments are read, because it sets the title and loads url straight
        // away.
        intializeViews(view);

        if (shouldAskPermissions()) {
            askPermissions();
        }

        return view;
    }

    public void intializeViews(View view) {
        progressBar = view.findViewById(R.id.progressBar2);

        webView = view.findViewById(R.id.webview);
        // Overview mode together with a wide viewport zooms the page out to fit the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);

        heading = view.findViewById(R.id.title_text);

        heading.setText(toolbar_title);
        callWebView(view);
    }

    private void callWebView(View view){
        webView.getSettings().setJavaScriptEnabled(true);
        // Replaced by the client set at the end of this method, so only that later client is in
        // effect.
        webView.setWebChromeClient(new WebChromeClient());
        webView.setVerticalScrollBarEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                progressBar.setVisibility(View.GONE);
                // Pairs with onPageStarted: the page stays hidden behind the progress bar until it
                // finishes, then is shown in the same step that injects the script. INVISIBLE
                // rather than GONE kept its space in the layout meanwhile.
                view.setVisibility(View.VISIBLE);
                // Hide the site's top bar and header inside the app
                String Js_code = "javascript:(function() { document.getElementsByClassName('row top-head')[0];" +
                        "document.getElementsByClassName('row top-head')[0].style.display='none'; " +
                        "document.getElementsByClassName('header')[0];" +
                        "document.getElementsByClassName('header')[0].style.display='none'; })()";
                // Loading a javascript: URL runs the script in the current page instead of
                // navigating away.
                view.loadUrl(Js_code);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                // The load is cancelled before the dialog is built, so an invalid certificate
                // never lets the page load. The dialog only informs the user.
                handler.cancel();
                final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                String message = "SSL Certificate error.";
                // Error codes not listed here keep the generic message set above.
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

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Suffix checks are case-sensitive, so an address ending in ".PDF", or carrying a
                // query after ".pdf", falls through to the last branch and loads in this WebView.
                if (url.endsWith(".pdf")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(Uri.parse(url), "application/pdf");
                    try {
                        view.getContext().startActivity(i);
                    } catch (ActivityNotFoundException e) {
                        // no app installed that can open a pdf; the online viewer shows it
                        webView.loadUrl(googleDocs + Uri.encode(url));
                    }
                } else if (url.endsWith(".jpg")) {
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setDataAndType(Uri.parse(url), "image/*");
                    // If no app can show images, the catch below is empty and the tap has no
                    // visible effect.
                    try {
                        view.getContext().startActivity(i);
                    } catch (ActivityNotFoundException e) {
                    }
                }else if(url.equalsIgnoreCase("http://m.p-y.tm/dit_web")){
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    view.getContext().startActivity(i);
                }
                else {
                    webView.loadUrl(url);
                }
                // Returning true tells the WebView this code has handled every link itself,
                // including the ones it loads again with loadUrl.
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
        webView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down part of a press is acted on; the key-up always returns false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    WebView webView = (WebView) v;

                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        if (webView.canGoBack()) {
                            webView.goBack();
                            // Consuming the key keeps a back press inside the page history. When
                            // there is no history, false lets the activity handle it.
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
        });
    }

    protected boolean shouldAskPermissions() {
        // True from API 23 up, where storage permissions must be requested at run time.
        return (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1);
    }

    @TargetApi(Build.VERSION_CODES.M)
    protected void askPermissions() {
        String[] permissions = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
        int requestCode = 200;
        // The result comes back through the fragment's permission callback with request code 200;
        // the page load does not wait for it.
        requestPermissions(permissions, requestCode);
    }

    /**
     * Reports whether a package with the given name is installed: getPackageInfo throws
     * NameNotFoundException when it is absent, which maps to false.
     */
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

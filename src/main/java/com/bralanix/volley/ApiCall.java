package com.bralanix.volley;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bralanix.Application.Application;
import com.bralanix.interfaces.InstanceListner;

import java.nio.charset.Charset;

import org.json.JSONObject;

/**
 * One Volley request queue for the whole app. The reply body reaches the listener as text on the
 * main thread; an error reply that carries a body is handed on the same way, so each caller's own
 * status check decides what to show and closes its progress dialog.
 */
public class ApiCall {
    private static ApiCall instance;
    private final RequestQueue requestQueue;

    private ApiCall() {
        requestQueue = Volley.newRequestQueue(Application.getContext());
    }

    public static synchronized ApiCall getInstance() {
        if (instance == null) {
            instance = new ApiCall();
        }
        return instance;
    }

    /**
     * method is one of Volley's Request.Method codes (0 GET, 1 POST). The body is sent as JSON on
     * the methods that carry one, such as POST.
     */
    public void callingApi(int method, String url, final JSONObject body,
                           final InstanceListner<String> listener) {
        StringRequest request = new StringRequest(method, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                listener.getResult(response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    listener.getResult(new String(response.data,
                            Charset.forName(HttpHeaderParser.parseCharset(response.headers, "UTF-8"))));
                }
            }
        }) {
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                return body.toString().getBytes(Charset.forName("UTF-8"));
            }
        };
        requestQueue.add(request);
    }
}

package com.bralanix.PushNotification;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the push token that Firebase hands to MyFirebaseMessagingService, so that BaseActivity can
 * register the device with it. The platform caches SharedPreferences, so each call may wrap the
 * caller's Context afresh.
 */
public class SharePreferenceManager {
    private static final String PREF_NAME = "push_notification";
    private static final String DEVICE_TOKEN = "device_token";

    private final SharedPreferences preferences;

    private SharePreferenceManager(Context context) {
        preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static SharePreferenceManager getInstance(Context context) {
        return new SharePreferenceManager(context);
    }

    public void setDeviceToken(String token) {
        preferences.edit().putString(DEVICE_TOKEN, token).apply();
    }

    /**
     * Empty until the first token has arrived.
     */
    public String getDeviceToken() {
        return preferences.getString(DEVICE_TOKEN, "");
    }
}

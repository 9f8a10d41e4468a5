package com.bralanix.Application;

import android.content.Context;

/**
 * The app's Application, named in the manifest. It keeps the app Context for code that has no
 * Context of its own, such as ApiCall's request queue.
 */
public class Application extends android.app.Application {
    private static Application instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static Context getContext() {
        return instance.getApplicationContext();
    }
}

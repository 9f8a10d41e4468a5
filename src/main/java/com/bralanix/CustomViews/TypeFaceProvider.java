/*
 * Loads Typeface objects from app assets and caches them in a static Hashtable keyed by asset
 * path, so a font that loads once is not read from assets again.
 */
package com.bralanix.CustomViews;

import android.content.Context;
import android.graphics.Typeface;

import java.util.Hashtable;

public class TypeFaceProvider {
    private static final String TAG = "Typefaces";

    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();

    /**
     * The check and the insert run in one synchronized block, so two threads never both load the
     * same path. A failed load returns null and is not cached, so the next call tries again.
     */
    public static Typeface get(Context c, String assetPath) {
        synchronized (cache) {
            if (!cache.containsKey(assetPath)) {
                try {
                    Typeface t = Typeface.createFromAsset(c.getAssets(), assetPath);
                    cache.put(assetPath, t);

                } catch (Exception e) {

                    return null;
                }
            }
            return cache.get(assetPath);
        }
    }
}

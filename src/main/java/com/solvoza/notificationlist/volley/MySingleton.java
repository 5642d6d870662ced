/*
 * Keeps a single Volley request queue and ImageLoader for the process, built on the first
 * getInstance call. The loader shares that queue and caches decoded bitmaps in memory, keyed by
 * URL. Later getInstance calls return the same object and ignore their context.
 */
package com.solvoza.notificationlist.volley;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue and image loader (with an in-memory bitmap cache) for the whole process.
 */
public class MySingleton {

    private static MySingleton instance;
    private final Context context;
    private RequestQueue requestQueue;
    private final ImageLoader imageLoader;

    private MySingleton(Context context) {
        // The application context is kept rather than the caller's, so the process-wide object
        // does not hold on to an activity.
        this.context = context.getApplicationContext();
        // The queue must exist before the ImageLoader below is built on it.
        requestQueue = getRequestQueue();
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // LruCache counts entries when sizeOf is not overridden, so at most 20 bitmaps are
            // kept and the least recently used one is evicted first.
            private final LruCache<String, Bitmap> cache = new LruCache<>(20);

            @Override
            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            @Override
            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    /**
     * Synchronized so that two first calls made at the same time still create only one instance.
     */
    public static synchronized MySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new MySingleton(context);
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        getRequestQueue().add(request);
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }
}

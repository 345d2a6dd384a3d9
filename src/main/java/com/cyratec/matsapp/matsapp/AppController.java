/*
 * A single Application subclass that every screen reaches through getInstance() to share one
 * Volley request queue and one image loader. onCreate stores the instance in a static field, so
 * getInstance() only works once the application has been created. The queue and the loader are
 * both made on first use. The loader sends its fetches through that same queue and keeps decoded
 * bitmaps in an in-memory LRU cache keyed by URL.
 */
package com.cyratec.matsapp.matsapp;

import android.app.Application;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

/**
 * The application: holds the one Volley request queue and the image loader that every screen and
 * adapter shares.
 */
public class AppController extends Application {

    /**
     * Set in onCreate. The platform creates the Application before any activity, so activities can
     * always reach it.
     */
    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Built on first call from the application context, so the queue does not hold on to whichever
     * activity asked first.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * Also made on first call. It reuses getRequestQueue(), so image fetches and API calls share
     * one queue.
     */
    public ImageLoader getImageLoader() {
        if (mImageLoader == null) {
            // Bitmaps are kept in memory, up to an eighth of the heap.
            final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                // Measures each entry in bytes, the same unit as maxMemory(). For example, a 256
                // MB heap gives a 32 MB cache, and once the bitmaps' byte counts pass that, the
                // least recently used ones are evicted.
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
            // The loader looks up and stores bitmaps by their request URL as the key.
            mImageLoader = new ImageLoader(getRequestQueue(), new ImageLoader.ImageCache() {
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
        return mImageLoader;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        getRequestQueue().add(req);
    }
}

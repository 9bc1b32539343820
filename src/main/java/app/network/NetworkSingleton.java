/*
 * Holds one process-wide Volley request queue and an image loader built on it, both created on the
 * first getInstance call. The image loader caches bitmaps in memory by URL. addToRequestQueue lets
 * callers enqueue requests without reaching for the queue itself.
 */
package app.network;

import android.content.Context;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import android.graphics.Bitmap;

import com.android.volley.toolbox.ImageLoader;
import toolbox.QueueFactory;

public class NetworkSingleton {
    private static NetworkSingleton instance;
    /**
     * Static so that getRequestQueue can build the queue from it. The constructor sets it before
     * it first asks for the queue.
     */
    private static Context appContext;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    private NetworkSingleton(Context context) {
        appContext = context;
        requestQueue = getRequestQueue();
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // LruCache counts entries by default, so at most 20 bitmaps are kept and the least
            // recently used is evicted first.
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

    public static synchronized NetworkSingleton getInstance(Context context) {
        if (instance == null) {
            // The application context is stored rather than the caller's, so the singleton does
            // not hold on to an activity.
            instance = new NetworkSingleton(context.getApplicationContext());
        }
        return instance;
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = QueueFactory.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    public void addToRequestQueue(Request request) {
        getRequestQueue().add(request);
    }
}

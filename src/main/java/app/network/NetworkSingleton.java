package app.network;

import android.content.Context;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

import toolbox.ImageFetcher;
import toolbox.QueueFactory;

public class NetworkSingleton {
    private static NetworkSingleton instance;
    private static Context appContext;
    private RequestQueue requestQueue;
    private ImageFetcher imageLoader;

    private NetworkSingleton(Context context) {
        // Receives the application context from getInstance.
        appContext = context;
        // The queue must exist before the image fetcher, which is built on it.
        requestQueue = getRequestQueue();
        imageLoader = new ImageFetcher(requestQueue, new ImageFetcher.BitmapCache() {
            private final LruCache cache = new LruCache(20);
        });
    }

    /**
     * Synchronized so that concurrent first calls create a single instance; only the application
     * context is kept.
     */
    public static synchronized NetworkSingleton getInstance(Context context) {
        if (instance == null) {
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

    public void addToRequestQueue(Request request) {
        getRequestQueue().add(request);
    }
}

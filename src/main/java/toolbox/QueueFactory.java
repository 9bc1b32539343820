package toolbox;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;

import java.io.File;

/**
 * A started request queue that caches on disk and talks HTTP through HttpURLConnection.
 */
public final class QueueFactory {

    private QueueFactory() {
    }

    public static RequestQueue newRequestQueue(Context context) {
        RequestQueue queue = new RequestQueue(new DiskBasedCache(new File(context.getCacheDir(), "volley")),
                new BasicNetwork(new HurlStack()));
        queue.start();
        return queue;
    }
}

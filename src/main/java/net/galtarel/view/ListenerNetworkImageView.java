/*
 * Image view backed by a network loader that reports three moments to one listener: a URL being
 * set, a real image appearing, and the error image appearing. It tells these apart by intercepting
 * the setters the superclass uses to show images and comparing resource ids against the remembered
 * error id.
 */
package net.galtarel.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

/** A {@link NetworkImageView} that notifies a listener about image loading events. */
public class ListenerNetworkImageView extends NetworkImageView {

    /**
     * Mirrors the id handed to the superclass so setImageResource can recognise the error image;
     * until it is set it stays 0, and a resource id of 0 then matches it and is reported as an
     * error.
     */
    private int errorImageResId;
    private Listener listener;

    public ListenerNetworkImageView(Context context) {
        super(context);
    }

    public ListenerNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ListenerNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void setErrorImageResId(int errorImageResId) {
        super.setErrorImageResId(errorImageResId);
        this.errorImageResId = errorImageResId;
    }

    @Override
    public void setImageUrl(String url, ImageLoader imageLoader) {
        if (listener != null) {
            // Fires before the request is handed to the superclass, so a cached image that the
            // superclass shows at once is reported after it.
            listener.onLoaded();
        }
        super.setImageUrl(url, imageLoader);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        if (listener != null) {
        	if (resId == errorImageResId) {
        		listener.onError();
        	} else if (resId != 0) {
                listener.onImageShown();
        	}
        }
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        if (listener != null && bm != null) {
            listener.onImageShown();
        }
    }

    interface Listener {

        void onLoaded();

        void onImageShown();

        void onError();

    }
}

/*
 * Network image with a progress indicator and tap-to-retry. Setting a URL makes the inner view
 * report a load start, which shows the spinner and drops any retry handler. A shown image hides
 * the spinner and notifies the optional loaded listener. An error hides the spinner and arms a
 * click that reloads the same URL, kept in a field for that purpose.
 */
package net.galtarel.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.toolbox.ImageLoader;
import com.teacapps.barcodescanner.R;

import com.teacapps.barcodescanner.R;
import app.network.NetworkSingleton;

public class LoadingImageView extends FrameLayout {

    private String imageUrl;
    private ListenerNetworkImageView imageView;
    private View progressView;
    private OnLoadedListener loadedListener;

    public LoadingImageView(Context context) {
        super(context);
        init(context, null);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this view as root attaches the layout's children directly to it, so the
        // lookups below search inside it.
        View view = View.inflate(context, R.layout.view_loading_image, this);
        imageView = (ListenerNetworkImageView) view.findViewById(R.id.listener_image);
        progressView = view.findViewById(R.id.progress);
        imageView.setErrorImageResId(R.drawable.loading_image_error);
        imageView.setListener(new ListenerNetworkImageView.Listener() {
            @Override
            public void onLoaded() {
                progressView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(null);
            }

            @Override
            public void onImageShown() {
                progressView.setVisibility(View.INVISIBLE);
                if (loadedListener != null) {
                    loadedListener.onLoaded();
                }
            }

            @Override
            public void onError() {
                progressView.setVisibility(View.INVISIBLE);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read into a local first because the next call overwrites the field with
                        // null.
                        String imageUrl = LoadingImageView.this.imageUrl;
                        // Clearing the URL first makes the following call a change rather than a
                        // repeat of the same URL, so the loader requests it again.
                        setImageUrl(null);
                        setImageUrl(imageUrl);
                    }
                });
            }
        });

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingImageView);
        // image URL attribute
        String imageUrl = a.getString(R.styleable.LoadingImageView_imageUrl);
        a.recycle();
        // Runs even when the attribute is absent and the value is null, which still reports a load
        // start and shows the spinner.
        setImageUrl(imageUrl);
    }

    public void setOnLoadedListener(OnLoadedListener loadedListener) {
        this.loadedListener = loadedListener;
    }

    public void setImageUrl(String url) {
        this.imageUrl = url;
        ImageLoader loader = NetworkSingleton.getInstance(getContext()).getImageLoader();
        imageView.setImageUrl(url, loader);
    }

    public interface OnLoadedListener {
        void onLoaded();
    }

}

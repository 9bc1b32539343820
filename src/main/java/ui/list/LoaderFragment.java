/*
 * Base fragment that shows a loading layout, runs a loader, then swaps in content built from the
 * result. onCreateView inflates the loading layout and keeps its frame. onActivityCreated starts
 * loader 0 with this fragment as its callbacks. onCreateLoader delegates to createLoader, and
 * onLoadFinished stores the data and replaces the frame's children with createContentView's view.
 */
package ui.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.teacapps.barcodescanner.R;

public abstract class LoaderFragment<T> extends Fragment implements LoaderManager.LoaderCallbacks<T> {
    private FrameLayout container;
    /**
     * Null until the first onLoadFinished, and replaced on each delivery.
     */
    private T data;

    protected abstract Loader<T> createLoader();

    private void showContent(View contentView) {
        // Removes the loading view without requesting a layout; the addView that follows triggers
        // one.
        container.removeAllViewsInLayout();
        container.addView(contentView);
    }

    /**
     * message is a string resource id; subclasses can return this view from createContentView to
     * show text instead of data.
     */
    protected View createMessageView(LayoutInflater inflater, ViewGroup container, int message) {
        View contentView = inflater.inflate(R.layout.fragment_message, container, false);
        ((TextView) contentView.findViewById(R.id.message)).setText(message);
        return contentView;
    }

    protected abstract View createContentView(LayoutInflater inflater, ViewGroup container, T data);

    public T getData() {
        return data;
    }

    @Override
    public void onLoaderReset(Loader<T> loader) {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initLoader reuses an existing loader with id 0, so createLoader runs only when none
        // exists and a finished result is delivered again to onLoadFinished.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public Loader<T> onCreateLoader(int id, Bundle args) {
        return createLoader();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loading, container, false);
        this.container = (FrameLayout) view.findViewById(R.id.frame_layout);
        return view;
    }

    @Override
    public final void onLoadFinished(Loader<T> loader, T data) {
        this.data = data;
        showContent(createContentView(LayoutInflater.from(getActivity()), container, data));
    }
}

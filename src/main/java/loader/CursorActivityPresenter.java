package loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Loads in the background as soon as it is started, and hands a finished result to a restarted
 * screen without loading again.
 */
public abstract class CursorActivityPresenter<D> extends AsyncTaskLoader<D> {

    private D result;

    public CursorActivityPresenter(Context context) {
        super(context);
    }

    public void cancel() {
        cancelLoad();
    }

    @Override
    protected void onStartLoading() {
        if (result != null) {
            deliverResult(result);
        }
        if (result == null || takeContentChanged()) {
            forceLoad();
        }
    }

    @Override
    public void deliverResult(D data) {
        result = data;
        super.deliverResult(data);
    }

    @Override
    protected void onReset() {
        super.onReset();
        result = null;
    }
}

/*
 * An OpenUrlAction whose result value is fetched on demand from a PriceSource and cached.
 * requestValue starts a fetch, and its callback stores the value and notifies the listener, after
 * which getResult returns it. launch opens the url without tabs, and only when EbayCheck allows it
 * for this web address.
 */
package app.action;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.barcode.EbayCheck;
import price.PriceListener;
import app.pricesearch.PriceSource;
import app.camera.util.UrlOpener;

public class LazyOpenUrlAction extends OpenUrlAction {

    private final String url;
    private final String label;
    private final String webAddress;
    private final PriceSource resultProvider;
    /**
     * Stays null until a fetch callback delivers a value; a stored value stops later fetches.
     */
    private String result;

    public LazyOpenUrlAction(String url, String label, String webAddress, PriceSource resultProvider) {
        // The parent is built with its default title and icon. getTitle and launch are overridden
        // here, while the icon is inherited.
        super(url);
        this.url = url;
        this.label = label;
        this.webAddress = webAddress;
        this.resultProvider = resultProvider;
    }

    private void setResult(PriceListener listener, String result) {
        // The value is stored before the listener is notified, so a listener that calls getResult
        // sees the new value.
        this.result = result;
        listener.onValueChanged();
    }

    @Override
    public void launch(FragmentActivity activity) {
        if (EbayCheck.isAllowed(this.webAddress, this.url, activity)) {
            UrlOpener.openUrlNoTabs(activity, this.url);
        }
    }

    @Override
    public void requestValue(final PriceListener listener) {
        // A fetch starts only while no value has arrived and a provider exists. Calls made while a
        // fetch is still pending start another one, since result is still null.
        if (this.result == null && this.resultProvider != null) {
            this.resultProvider.fetch(value -> setResult(listener, value));
        }
    }

    @Override
    public CharSequence getResult() {
        return this.result;
    }

    @Override
    public CharSequence getTitle(Context context) {
        return this.label;
    }

    @Override
    public String getLabel() {
        return this.webAddress;
    }
}

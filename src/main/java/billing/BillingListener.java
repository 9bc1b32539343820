package billing;

import android.app.Activity;

/**
 * The screen a BillingManager works for.
 */
public interface BillingListener {

    Activity getActivity();

    /**
     * A silent listener is not told about billing errors.
     */
    boolean isSilentMode();

    void onPriceLoaded(String price);

    /**
     * The purchase attempt has ended: bought, already owned, cancelled or refused.
     */
    default void onPurchaseFinished() {
    }
}

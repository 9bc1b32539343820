/*
 * Maps each kind of banner to a fixed ad unit id: BANNER is the banner at the bottom of a screen,
 * CONTENT a banner inside a list.
 */
package adunits;

import android.content.Context;

/**
 * The ad units the app shows banners in.
 */
public final class AdUnits {

    private AdUnits() {
    }

    public enum AdType {
        BANNER("banner-screen"),
        CONTENT("banner-content");

        private final String adUnitId;

        AdType(String adUnitId) {
            this.adUnitId = adUnitId;
        }

        /**
         * Returns the id passed to this constant's constructor.
         */
        public String getAdUnitId(Context context) {
            return adUnitId;
        }
    }
}

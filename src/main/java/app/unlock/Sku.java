/*
 * Lists purchasable product identifiers, each paired with its store string, and picks which of two
 * remove-ads products is current from a boolean config flag.
 */
package app.unlock;

import java.util.ArrayList;
import java.util.List;

import app.camera.util.ConfigKey;

public enum Sku {
    DONATION_SMALL("v1.donation_small"),
    DONATION_MEDIUM("v1.donation_medium"),
    DONATION_LARGE("v1.donation_large"),
    REMOVE_ADS("v2.remove_ads"),
    REMOVE_ADS_2("v2.remove_ads_2");

    public final String sku;

    Sku(String sku) {
        this.sku = sku;
    }

    public static Sku activeRemoveAdsSku() {
        return ConfigKey.REMOVE_ADS_2_ACTIVE.getBoolean() ?
                REMOVE_ADS_2 : REMOVE_ADS;
    }

    /**
     * Collects the store strings of every constant in declaration order, including both remove-ads
     * variants whichever is active.
     */
    public static List allSkus() {
        Sku[] values = Sku.values();
        List skus = new ArrayList(values.length);
        for (Sku sku : values) {
            skus.add(sku.sku);
        }
        return skus;
    }
}

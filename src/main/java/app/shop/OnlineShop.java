package app.shop;

import android.content.Context;

import org.json.JSONObject;

import app.pricesearch.JsonTemplatePriceSource;
import app.pricesearch.PaapiPriceSource;
import app.pricesearch.PriceSource;

/**
 * A shop a product can be looked up in: its name, icon, the link with a {code} placeholder and,
 * optionally, where its product name and price come from.
 */
public class OnlineShop {

    private final String key;
    private final JSONObject config;

    OnlineShop(String key, JSONObject config) {
        this.key = key;
        this.config = config;
    }

    public String getName() {
        return config.optString("name", null);
    }

    public String getIconUrl() {
        return config.optString("iconUrl", null);
    }

    public String getActionUrl() {
        return config.optString("actionUrl", null);
    }

    /**
     * Null when the shop has no price source or it is incomplete. "type" "paapi" is the Product
     * Advertising API; any other type is a JSON template.
     */
    public PriceSource createPriceSource(Context context, String code) {
        JSONObject source = config.optJSONObject("priceSource");
        if (source == null) {
            return null;
        }
        if ("paapi".equals(source.optString("type"))) {
            return PaapiPriceSource.create(context, code, key, source);
        }
        return JsonTemplatePriceSource.create(context, code, key, source);
    }
}

/*
 * Describes a price lookup defined by a JSON config: create reads the URL template, JSON paths,
 * fixed currency and optional headers, filling the keyword into the URL and each header value.
 * fetch starts a FetchTask, which reads these fields directly when it sends the request and
 * formats the reply.
 */
package app.pricesearch;

import android.content.Context;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

import app.camera.util.PlaceholderFiller;

public class JsonTemplatePriceSource implements PriceSource {

  final Context context;
  final String url;
  final String itemKey;
  final String productNamePath;
  final String pricePath;
  final String currencyPath;
  final String currency;
  final Map headers;

  private JsonTemplatePriceSource(Context context, String keyword, String itemKey, String urlTemplate,
                                  String productNamePath, String pricePath, String currencyPath, String currency, Map headers) {
    this.context = context;
    // The keyword is fixed into the URL here, so each instance serves one search term.
    this.url = PlaceholderFiller.fillPlaceholders(urlTemplate, keyword);
    this.itemKey = itemKey;
    this.productNamePath = productNamePath;
    this.pricePath = pricePath;
    this.currencyPath = currencyPath;
    this.currency = currency;
    this.headers = headers;
  }

  public static PriceSource create(Context context, String keyword, String itemKey, JSONObject config) {
    String urlTemplate = config.optString("urlTemplate", null);
    String productNamePath = config.optString("productNamePath", null);
    String pricePath = config.optString("pricePath", null);
    String currencyPath = config.optString("currencyPath", null);
    String currency = config.optString("currency", null);
    JSONObject headersJson = config.optJSONObject("requestHeaders");

    // Stays null without a requestHeaders object, which makes HeadersRequest fall back to the
    // default headers.
    Map headers = null;
    if (headersJson != null) {
      headers = new androidx.collection.ArrayMap();
      Iterator<String> keys = headersJson.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        if (key != null) {
          Object value = headersJson.opt(key);
          if (value != null) {
            // Non-string values are converted with toString before placeholder filling; keys with
            // no value are skipped.
            headers.put(key, PlaceholderFiller.fillPlaceholders(value.toString(), keyword));
          }
        }
      }
    }

    // Only the URL template and name path are required; without a price path or any currency
    // source the description is the bare name.
    if (urlTemplate == null || productNamePath == null) {
      return null;
    }
    return new JsonTemplatePriceSource(context, keyword, itemKey, urlTemplate, productNamePath, pricePath,
            currencyPath, currency, headers);
  }

  @Override
  public void fetch(DescriptionCallback callback) {
    // A fresh task per call, since an AsyncTask instance can be executed only once.
    new FetchTask(this, callback).execute();
  }
}

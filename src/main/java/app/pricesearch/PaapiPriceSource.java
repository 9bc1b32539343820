/*
 * Looks up a keyword through the SearchItems endpoint: create accepts a config only when all nine
 * fields are present, fetch builds the JSON request body and queues a POST, and the queue asks for
 * headers, which are signed over that same body. The response is formatted through PriceExtractor
 * with the currency read from currencyPath, since no fixed currency is passed. Tracking events
 * mark the start and each successful delivery.
 */
package app.pricesearch;

import android.content.Context;

import app.network.NetworkSingleton;

import java.util.Map;
import java.util.TreeMap;

import net.galtarel.MyApp;

import org.json.JSONObject;

public class PaapiPriceSource implements PriceSource {

  private final Context context;
  private final String itemKey;
  private final String host;
  private final String partnerTag;
  private final String marketplace;
  private final String accessKey;
  private final String secretKey;
  private final String region;
  private final String productNamePath;
  private final String pricePath;
  private final String currencyPath;
  private final String keyword;

  private PaapiPriceSource(Context context, String keyword, String itemKey, String secretKey, String host, String region,
                           String accessKey, String partner, String marketplace, String productNamePath, String pricePath, String currencyPath) {
    this.context = context;
    this.keyword = keyword;
    this.itemKey = itemKey;
    this.secretKey = secretKey;
    this.host = host;
    this.region = region;
    this.accessKey = accessKey;
    this.partnerTag = partner;
    this.marketplace = marketplace;
    this.productNamePath = productNamePath;
    this.pricePath = pricePath;
    this.currencyPath = currencyPath;
  }

  // Builds the signed headers for a Product Advertising API SearchItems request.
  private Map signedHeaders(String url, String data) {
    // TreeMap keeps the lower-case header names sorted, the order a canonical signed request lists
    // them in; the signer receives the path, region, method and payload alongside them.
    Map hash = new TreeMap();
    hash.put("host", host);
    hash.put("content-type", "application/json; charset=utf-8");
    hash.put("x-amz-target", "com.amazon.paapi5.v1.ProductAdvertisingAPIv1.SearchItems");
    hash.put("content-encoding", "amz-1.0");

    return new AwsRequestSigner.Builder(this.accessKey, this.secretKey).path(url).region(region)
            .service("ProductAdvertisingAPI").httpMethod("POST").headers(hash).payload(data).build()
            .getSignedHeaders();
  }

  private String buildUrl(String path) {
    // The path given to the signer must match the one appended here, or the signature covers a
    // different request.
    return "https://" + host + path;
  }

  public static PriceSource create(Context context, String keyword, String itemKey, JSONObject config) {
    String secretKey = config.optString("secretKey", null);
    String host = config.optString("host", null);
    String region = config.optString("region", null);
    String accessKey = config.optString("accessKey", null);
    String partner = config.optString("partnerTag", null);
    String marketplace = config.optString("marketPlace", null);
    String productNamePath = config.optString("productNamePath", null);
    String pricePath = config.optString("pricePath", null);
    String currencyPath = config.optString("currencyPath", null);

    // Any missing field yields null, so callers get no source rather than one that fails at
    // request time.
    if (secretKey == null || host == null || region == null || accessKey == null || partner == null || marketplace == null || productNamePath == null || pricePath == null || currencyPath == null) {
      return null;
    }
    return new PaapiPriceSource(context, keyword, itemKey, secretKey, host, region, accessKey, partner, marketplace, productNamePath, pricePath, currencyPath);
  }

  private String extractDescription(JSONObject json) {
    // Passing null as the fixed currency makes formatDescription read it from currencyPath.
    return PriceExtractor.formatDescription(context, json, productNamePath, pricePath, null, currencyPath);
  }

  private void deliverDescription(DescriptionCallback callback, String eventName, JSONObject json) {
    try {
      String description = extractDescription(json);
      if (description != null) {
        callback.onDescription(description);
        MyApp.trackEventWithValue(context, eventName, "fetched");
      }
    } catch (Exception e) {
      // A non-numeric price is logged instead of escaping into the request queue.
      MyApp.logException(new PaapiException(e));
    }
  }

  @Override
  public void fetch(final DescriptionCallback callback) {
    // Same event naming as the template source, so both kinds report under "description_" plus the
    // item key.
    final String eventName = "description_" + itemKey;
    MyApp.trackEventWithValue(context, eventName, "fetching");

    try {
      // quote escapes each value into a JSON string, so a keyword with quotes or backslashes keeps
      // the body valid; the resources list asks only for the title and the listing price.
      final JSONObject data = new JSONObject("{\"Keywords\":" + JSONObject.quote(keyword)
              + ",\"PartnerTag\":" + JSONObject.quote(partnerTag)
              + ",\"PartnerType\":\"Associates\",\"Marketplace\":" + JSONObject.quote(marketplace)
              + ",\"SearchIndex\":\"All\",\"Resources\": [\"ItemInfo.Title\",\"Offers.Listings.Price\"]}");

      String url = buildUrl("/paapi5/searchitems");
      // method 1 is POST
      NetworkSingleton.getInstance(context).addToRequestQueue(new com.android.volley.toolbox.JsonObjectRequest(com.android.volley.Request.Method.POST, url, data,
              response -> deliverDescription(callback, eventName, response),
              null) {

        @Override
        public Map getHeaders() {
          // Signs data.toString(), the same text JsonObjectRequest sends as its body, so the
          // payload hash matches; the headers are rebuilt each time the queue asks for them.
          return signedHeaders("/paapi5/searchitems", data.toString());
        }
      });
    } catch (Exception e) {
      // Covers failures while building the body or request; nothing is queued and the callback is
      // not called.
      MyApp.logException(new PaapiException(e));
    }
  }
}

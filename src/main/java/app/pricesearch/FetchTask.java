/*
 * Runs one JsonTemplatePriceSource lookup: the background step records a fetching event and queues
 * a GET to the source's filled URL, and the response listener turns the JSON into a description
 * and hands it to the callback. Request headers come from HeadersRequest, which reads them back
 * through this task's source.
 */
package app.pricesearch;

import android.os.AsyncTask;

import app.network.NetworkSingleton;

import net.galtarel.MyApp;

import org.json.JSONObject;

class FetchTask extends AsyncTask<Void, Void, Void> {

  final JsonTemplatePriceSource source;
  final DescriptionCallback callback;

  FetchTask(JsonTemplatePriceSource source, DescriptionCallback callback) {
    this.source = source;
    this.callback = callback;
  }

  /**
   * Only a non-null description reaches the callback and the fetched event; any exception while
   * formatting is wrapped and logged, not rethrown.
   */
  private void deliverPrice(DescriptionCallback callback, String eventName, JSONObject json) {
    try {
      String description = PriceExtractor.formatDescription(source.context, json,
              source.productNamePath, source.pricePath, source.currency, source.currencyPath);
      if (description != null) {
        callback.onDescription(description);
        MyApp.trackEventWithValue(source.context, eventName, "fetched");
      }
    } catch (Exception e) {
      MyApp.logException(new JsonTemplateException(e));
    }
  }

  @Override
  protected Void doInBackground(Void... params) {
    // Example: item key "shop" gives "description_shop", used by both the fetching and fetched
    // events.
    String eventName = "description_" + source.itemKey;
    MyApp.trackEventWithValue(source.context, eventName, "fetching");

    NetworkSingleton.getInstance(source.context).addToRequestQueue(new HeadersRequest(this,
            com.android.volley.Request.Method.GET, source.url, null,
            response -> deliverPrice(callback, eventName, response),
            null));

    return null;
  }
}

/*
 * Sends a JSON request whose headers come from the owning task's source when it has any, otherwise
 * from the default request headers; the map is null when the config had no requestHeaders object.
 */
package app.pricesearch;

import com.android.volley.Response;

import java.util.Map;

import org.json.JSONObject;

class HeadersRequest extends com.android.volley.toolbox.JsonObjectRequest {
  final FetchTask task;

  HeadersRequest(FetchTask task, int method, String url, JSONObject request,
                 Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
    super(method, url, request, listener, errorListener);
    this.task = task;
  }

  @Override
  public Map getHeaders() throws com.android.volley.AuthFailureError {
    return task.source.headers == null ? super.getHeaders() : task.source.headers;
  }
}

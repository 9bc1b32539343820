/*
 * Holds the charset and encoding stored with a scan and converts them to and from a small JSON
 * object keyed "ec" and "c". ContentEncoder fills and serializes it, and parse restores it,
 * tolerating missing or malformed input.
 */
package app.barcode;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

import app.camera.util.StringUtils;

public class EncodingInfo {
	private static final String KEY_CHARSET = "c";
	private static final String KEY_ENCODING = "ec";

	private Charset charset;
	private String encoding;

	public static EncodingInfo parse(String encodingField) {
		EncodingInfo info = new EncodingInfo();
		try {
			// Null or empty input yields an instance with both fields null.
			if (!StringUtils.isNotEmpty(encodingField)) {
				return info;
			}

			JSONObject jsonObject = new JSONObject(encodingField);
			// optString turns a missing key into an empty string rather than null.
			info.encoding = jsonObject.optString(KEY_ENCODING);
			try {
				// An absent or unsupported charset name makes forName throw. The exception is
				// swallowed and charset stays null.
				info.charset = Charset.forName(jsonObject.optString(KEY_CHARSET));
			} catch (Exception ignored) {
			}
		} catch (JSONException ignored) {
		}
		return info;
	}

	public Charset getCharset() {
		return charset;
	}

	public String getEncoding() {
		return encoding;
	}

	public void setCharset(Charset charset) {
		this.charset = charset;
	}

	public void setEncoding(String encoding) {
		this.encoding = encoding;
	}

	/**
	 * Returns a JSON serialization of the encoding info.
	 *
	 * @return JSON string representation, or an empty string if there is nothing to store
	 */
	public String toJson() {
		String json = "";
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.putOpt(KEY_ENCODING, encoding);
			if (charset != null) {
				jsonObject.put(KEY_CHARSET, charset.name());
			}
			if (jsonObject.length() > 0) {
				json = jsonObject.toString();
			}
		} catch (JSONException ignored) {

		}
		return json;
	}
}

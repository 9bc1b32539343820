/*
 * Builds the stored encoding JSON for a scan. It records ISO-8859-1 as the charset only when
 * decoding the raw bytes as UTF-8 fails to reproduce the content and decoding them as Latin-1
 * succeeds.
 */
package app.barcode;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public abstract class ContentEncoder {
	public static String encode(String content, byte[] rawBytes, String encoding) {
		EncodingInfo encodingInfo = new EncodingInfo();
		// Without raw bytes or content, only the encoding is stored.
		if (rawBytes != null && content != null) {
			String utf8Result = new String(rawBytes, StandardCharsets.UTF_8);
			if (!utf8Result.equals(content)) {
				Charset latinCharset = StandardCharsets.ISO_8859_1;
				String latinResult = new String(rawBytes, latinCharset);
				if (latinResult.equals(content)) {
					encodingInfo.setCharset(latinCharset);
				}
			}
		}
		encodingInfo.setEncoding(encoding);
		return encodingInfo.toJson();
	}
}

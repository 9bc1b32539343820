/*
 * Classifies a decoded barcode by running a fixed, ordered list of ZXing result parsers plus
 * ItfParser and returning the first non-null result. Content that no parser claims becomes plain
 * text, so parse always returns a result object.
 */
package app.barcode;

import com.google.zxing.client.result.TextParsedResult;
import com.google.zxing.client.result.AddressBookAUResultParser;
import com.google.zxing.client.result.URLTOResultParser;
import com.google.zxing.client.result.VCardResultParser;
import com.google.zxing.client.result.VEventResultParser;
import com.google.zxing.client.result.VINResultParser;
import com.google.zxing.client.result.WifiResultParser;
import com.google.zxing.client.result.AddressBookDoCoMoResultParser;
import com.google.zxing.client.result.BizcardResultParser;
import com.google.zxing.client.result.BookmarkDoCoMoResultParser;
import com.google.zxing.client.result.EmailAddressResultParser;
import com.google.zxing.client.result.EmailDoCoMoResultParser;
import com.google.zxing.client.result.ExpandedProductResultParser;
import com.google.zxing.client.result.GeoResultParser;
import com.google.zxing.client.result.ISBNResultParser;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.URIResultParser;
import com.google.zxing.client.result.ProductResultParser;
import com.google.zxing.client.result.SMSMMSResultParser;
import com.google.zxing.client.result.SMSTOMMSTOResultParser;
import com.google.zxing.client.result.SMTPResultParser;
import com.google.zxing.client.result.TelResultParser;

abstract class ResultParser {
	// Tried in order; the first parser that recognizes the content wins.
	private static final com.google.zxing.client.result.ResultParser[] parsers = {
			new BookmarkDoCoMoResultParser(),
			new AddressBookDoCoMoResultParser(),
			new EmailDoCoMoResultParser(),
			new AddressBookAUResultParser(),
			new VCardResultParser(),
			new BizcardResultParser(),
			new VEventResultParser(),
			new EmailAddressResultParser(),
			new SMTPResultParser(),
			new TelResultParser(),
			new SMSMMSResultParser(),
			new SMSTOMMSTOResultParser(),
			new GeoResultParser(),
			new WifiResultParser(),
			new URLTOResultParser(),
			new URIResultParser(),
			new ISBNResultParser(),
			new ProductResultParser(),
			new ExpandedProductResultParser(),
			new VINResultParser(),
			new ItfParser()
	};

	/**
	 * The parser instances are static and reused by every call. Order decides overlaps:
	 * address-book, vCard and calendar formats are tried before the generic email, phone and URI
	 * parsers, and ISBN is tried before the general product parsers. As a result, a code the ISBN
	 * parser accepts never becomes a product result.
	 */
	public static ParsedResult parse(com.google.zxing.Result rawResult) {
		for (com.google.zxing.client.result.ResultParser parser : parsers) {
			ParsedResult result = parser.parse(rawResult);
			if (result != null) {
				return result;
			}
		}
		// Fallback: the whole text, with no language tag.
		return new TextParsedResult(rawResult.getText(), null);
	}
}

/*
 * Base type for the scan-result handlers. Subclasses supply actions, an icon, a title, full text,
 * search modes and type identifiers; this class builds the display text and picks the handler.
 * parse wraps the scanned text in a zxing Result with the mapped format, has ResultParser classify
 * it, and wraps the outcome in the matching handler. Display text can pass through
 * ControlCharHighlighter before it is shown.
 */
package app.barcode;

import android.content.Context;

import app.camera.util.ControlCharHighlighter;
import app.format.FormatMapper;
import app.action.Action;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Set;

import com.google.zxing.client.result.URIParsedResult;
import com.google.zxing.client.result.AddressBookParsedResult;
import com.google.zxing.client.result.CalendarParsedResult;
import com.google.zxing.client.result.VINParsedResult;
import com.google.zxing.client.result.EmailAddressParsedResult;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.client.result.GeoParsedResult;
import com.google.zxing.client.result.ISBNParsedResult;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ProductParsedResult;
import com.google.zxing.client.result.SMSParsedResult;
import com.google.zxing.client.result.TelParsedResult;

public abstract class ParsedResultHandler {
    public abstract Action[] getActions(Context context);

    public abstract int getIcon();

    public abstract int getTitle();

    protected abstract CharSequence getFullText();

    public abstract Set getSupportedModes();

    /**
     * Defaults to the full text; handlers override it to give a one-line summary.
     */
    protected CharSequence getShortText() {
        return getFullText();
    }

    /**
     * Always asks for control characters to be highlighted.
     */
    public CharSequence getDisplayText(boolean shortVersion, Context context) {
        return formatDisplayText(shortVersion, true, context);
    }

    public CharSequence formatDisplayText(boolean shortVersion, boolean highlightChars, Context context) {
        CharSequence text = shortVersion ? getShortText() : getFullText();
        if (highlightChars) {
            return ControlCharHighlighter.withControlCharHighlights(text, context);
        }
        return text;
    }

    /**
     * The checks run top to bottom and the first matching type wins. A null or unmatched parse
     * result falls through to TextAction. TextResult, the type ItfParser returns, is handled as a
     * payment. The Result is built without raw bytes or points, so parsers see only the string and
     * the format. A null text throws at toString.
     */
    public static ParsedResultHandler parse(CodeFormat format, CharSequence text) {
        String stringContents = text.toString();
        BarcodeFormat zxingFormat = FormatMapper.toZxingFormat(format);
        Result result = new Result(stringContents, null, null, zxingFormat);
        ParsedResult parsedResult = ResultParser.parse(result);
        if (parsedResult instanceof CalendarParsedResult) {
            return new CalendarResult((CalendarParsedResult) parsedResult);
        } else if (parsedResult instanceof EmailAddressParsedResult) {
            return new EmailAction((EmailAddressParsedResult) parsedResult);
        } else if (parsedResult instanceof ISBNParsedResult) {
            return new BarcodeAction((ISBNParsedResult) parsedResult);
        } else if (parsedResult instanceof ProductParsedResult) {
            return new BarcodeAction((ProductParsedResult) parsedResult, format);
        } else if (parsedResult instanceof VINParsedResult) {
            return new VinAction((VINParsedResult) parsedResult);
        } else if (parsedResult instanceof TelParsedResult) {
            return new PhoneAction((TelParsedResult) parsedResult);
        } else if (parsedResult instanceof SMSParsedResult) {
            return new SmsAction((SMSParsedResult) parsedResult);
        } else if (parsedResult instanceof GeoParsedResult) {
            return new GeoAction((GeoParsedResult) parsedResult);
        } else if (parsedResult instanceof URIParsedResult) {
            return new UrlAction((URIParsedResult) parsedResult);
        } else if (parsedResult instanceof AddressBookParsedResult) {
            return new AddressBookResult((AddressBookParsedResult) parsedResult);
        } else if (parsedResult instanceof WifiParsedResult) {
            return new WifiResult((WifiParsedResult) parsedResult, format, text);
        } else if (parsedResult instanceof TextResult) {
            return new PaymentAction((TextResult) parsedResult);
        } else {
            return new TextAction(format, text);
        }
    }

    public abstract String getTypeName();

    /**
     * Null means no subtitle; subclasses may override it.
     */
    public String getSubtitle() {
        return null;
    }

    public abstract String getTypeCode();
}

package app.barcode;

import android.content.Context;

import app.camera.util.ControlCharHighlighter;
import app.format.FormatConverter;
import app.model.Action;

import app.barcode.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Set;

import x6.c0_2;
import x6.d_2;
import x6.g_2;
import x6.h0_2;
import x6.h_2;
import x6.j0_2;
import x6.m_2;
import x6.o_2;
import x6.q_2;
import x6.s_2;
import x6.w_2;
import x6.z_2;

/**
 * Each subclass supplies the actions, icon, title and text for one kind of parsed content. The
 * short text defaults to the full text.
 */
public abstract class ParsedResultHandler {
    public abstract Action[] getActions(Context context);

    public abstract int getIcon();

    public abstract int getTitle();

    protected abstract CharSequence getFullText();

    public abstract Set getSupportedModes();

    protected CharSequence getShortText() {
        return getFullText();
    }

    /**
     * Display text always has its control characters highlighted.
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

    public static ParsedResultHandler parse(CodeFormat format, CharSequence text) {
        String stringContents = text.toString();
        BarcodeFormat zxingFormat = FormatConverter.toZxingFormat(format);
        // Wraps stored text in a Result with no raw bytes and no result points, so the content
        // parser can run without a fresh scan.
        Result result = new Result(stringContents, null, null, zxingFormat);
        q_2 parsedResult = ContentParser.parse(result);
        // The first matching type wins, so a type that extends another must be tested before it.
        if (parsedResult instanceof g_2) {
            return new CalendarResult((g_2) parsedResult);
        } else if (parsedResult instanceof h_2) {
            return new EmailAction((h_2) parsedResult);
        } else if (parsedResult instanceof o_2) {
            return new BarcodeAction((o_2) parsedResult);
        } else if (parsedResult instanceof s_2) {
            return new BarcodeAction((s_2) parsedResult, format);
        } else if (parsedResult instanceof h0_2) {
            return new VinAction((h0_2) parsedResult);
        } else if (parsedResult instanceof z_2) {
            return new PhoneAction((z_2) parsedResult);
        } else if (parsedResult instanceof w_2) {
            return new SmsAction((w_2) parsedResult);
        } else if (parsedResult instanceof m_2) {
            return new GeoAction((m_2) parsedResult);
        } else if (parsedResult instanceof c0_2) {
            return new UrlAction((c0_2) parsedResult);
        } else if (parsedResult instanceof d_2) {
            return new AddressBookResult((d_2) parsedResult);
        } else if (parsedResult instanceof j0_2) {
            return new WifiResult((j0_2) parsedResult, format, text);
        } else if (parsedResult instanceof TextResult) {
            return new PaymentAction((TextResult) parsedResult);
        } else {
            // Anything unmatched, including a null parse result, is shown as plain text with the
            // original contents.
            return new TextAction(format, text);
        }
    }

    public abstract String getTypeName();

    /**
     * Null by default, meaning there is no subtitle.
     */
    public String getSubtitle() {
        return null;
    }

    public abstract String getTypeCode();
}

/*
 * Checks two parsing rules: an ITF code becomes a payment action only when its digits pass the
 * check-digit test, and an EAN's leading digits give a country label.
 */
package app.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ParsingRulesTest {

    @Test
    public void paymentCodesNeedValidCheckDigits() {
        assertTrue(ParsedResultHandler.parse(CodeFormat.ITF, "83880000002730600000000000000000000000000000") instanceof PaymentAction);
        // one digit off: no payment, plain text
        assertTrue(ParsedResultHandler.parse(CodeFormat.ITF, "83870000002730600000000000000000000000000000") instanceof TextAction);
        // only ITF codes are payments
        assertTrue(ParsedResultHandler.parse(CodeFormat.CODE_128, "83880000002730600000000000000000000000000000") instanceof TextAction);
    }

    @Test
    public void countryPrefixesNameTheCountries() {
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(BarcodeCountry.countryLabel(context, "4006381333931").contains("Germany"));
        // A prefix shared by two countries yields one label naming both, and that label is also
        // the failure message.
        String shared = BarcodeCountry.countryLabel(context, "5412345678908");
        assertTrue(shared, shared.contains("Belgium") && shared.contains("Luxembourg"));
        assertTrue(BarcodeCountry.countryLabel(context, "4741234567890").contains("Estonia"));
        // A prefix with no country yields an empty label, not an error.
        assertEquals("", BarcodeCountry.countryLabel(context, "9991234567890"));
    }
}

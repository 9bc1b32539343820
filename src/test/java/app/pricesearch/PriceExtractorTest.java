/*
 * Checks that a price text which does not parse as a number, here with a decimal comma and a
 * currency sign, leaves the description as the bare title.
 */
package app.pricesearch;

import static org.junit.Assert.assertEquals;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PriceExtractorTest {

    @Test
    public void priceTextThatIsNoNumberLeavesTheBareName() throws Exception {
        JSONObject offer = new JSONObject().put("title", "Fineliner").put("price", "1,99 €");
        assertEquals("Fineliner", PriceExtractor.formatDescription(RuntimeEnvironment.getApplication(), offer, "title", "price", "EUR", null));
    }
}

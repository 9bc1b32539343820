/*
 * Holds three text parts as a TEXT-type parsed result. The display text lists them in reverse
 * order (third, second, first), separated by blank lines. Only the first two parts have getters.
 */
package app.barcode;
import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ParsedResultType;

class TextResult extends ParsedResult {

    private final String first;
    private final String second;
    private final String third;

    TextResult(String first, String second, String third) {
        super(ParsedResultType.TEXT);
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public String getDisplayResult() {
        return third + "\n\n" + second + "\n\n" + first;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}

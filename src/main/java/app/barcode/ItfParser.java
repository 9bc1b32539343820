/*
 * Recognises 44-digit ITF barcodes in two layouts and checks an embedded check digit. It then
 * rebuilds a longer number with a check digit after each block, plus a formatted form. parse sends
 * codes starting with 8 to parseType8 and the rest to parseOther. Both return a TextResult holding
 * the raw text, the rebuilt number and the formatted string, or null when the check fails. Any
 * exception, such as one from a null text, becomes null.
 */
package app.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.regex.Pattern;

import com.google.zxing.client.result.ParsedResult;
import com.google.zxing.client.result.ResultParser;

class ItfParser extends ResultParser {
    private static final Pattern digits44Pattern = Pattern.compile("[0-9]{44}");

    /**
     * Splits the 44 digits into four 11-digit blocks and appends a Luhn digit after each, giving
     * the 48 characters formatDashes expects.
     */
    private String addCheckDigitsFirst(String text) {
        StringBuilder result = new StringBuilder();

        String[] sections = {
                text.substring(0, 11),
                text.substring(11, 22),
                text.substring(22, 33),
                text.substring(33, 44)
        };
        for (String section : sections) {
            result.append(section);
            result.append(computeLuhnCheckDigit(section));
        }

        return result.toString();
    }

    /**
     * Builds three blocks: digits 0-3 joined with 19-23, then 24-33, then 34-43. Each gets a Luhn
     * digit, and digits 4-18 are appended unchanged, giving the 47 characters formatDots expects.
     */
    private String addCheckDigitsMiddle(String text) {
        StringBuilder result = new StringBuilder();

        String[] sections = {
                text.substring(0, 4) + text.substring(19, 24),
                text.substring(24, 34),
                text.substring(34, 44)
        };
        for (String section : sections) {
            result.append(section);
            result.append(computeLuhnCheckDigit(section));
        }
        result.append(text.substring(4, 19));

        return result.toString();
    }

    /**
     * Walks from the rightmost digit and doubles every other digit, starting with the rightmost,
     * then sums the digits of each value. For "12", the 2 doubles to 4, plus 1 gives 5, so the
     * check digit is 10 - 5 = 5. A sum ending in 0 gives 0.
     */
    private static char computeLuhnCheckDigit(String text) {
        int sum = 0;
        for (int i = text.length() - 1, count = 0; i >= 0; i--, count++) {
            int num = Character.getNumericValue(text.charAt(i));
            if (count % 2 == 0) {
                num *= 2;
            }
            sum += sumDigits(num);
        }
        int rest = sum % 10;
        return Integer.toString(rest == 0 ? 0 : 10 - rest).charAt(0);
    }

    /**
     * Weights 2 to 9 repeat from the right. The result is 11 minus the sum mod 11, with both 10
     * and 11 mapped to 1. For example, a sum of 22 gives 11, so the digit is 1.
     */
    private static char computeModulo11CheckDigit(String text) {
        int sum = 0;
        for (int i = text.length() - 1, count = 0; i >= 0; i--, count++) {
            int num = Character.getNumericValue(text.charAt(i));
            sum += num * (count % 8 + 2);
        }
        int rest = 11 - sum % 11;
        int digit = 10;
        if (rest < digit) {
            digit = rest;
        }
        if (digit == 10) {
            digit = 1;
        }
        return Integer.toString(digit).charAt(0);
    }

    /**
     * Drops the check digit's position so the checksum is computed over the remaining 43 digits.
     */
    private static String removeCharAt(String text, int index) {
        return text.substring(0, index) + text.substring(index + 1);
    }

    private String formatDashes(String text) {
        return text.substring(0, 11) + "-" + text.substring(11, 12) + " " +
                text.substring(12, 23) + "-" + text.substring(23, 24) + " " +
                text.substring(24, 35) + "-" + text.substring(35, 36) + " " +
                text.substring(36, 47) + "-" + text.substring(47);
    }

    private String formatDots(String text) {
        return text.substring(0, 5) + "." + text.substring(5, 10) + " " +
                text.substring(10, 15) + "." + text.substring(15, 21) + " " +
                text.substring(21, 26) + "." + text.substring(26, 32) + " " +
                text.substring(32, 33) + " " + text.substring(33);
    }

    /**
     * The third digit picks the algorithm: 6 or 7 means Luhn, 8 or 9 means modulo 11, and any
     * other value is rejected. The check digit sits at index 3.
     */
    private ParsedResult parseType8(String text) {
        char c = text.charAt(2);
        if (c == '6' || c == '7') {
            if (computeLuhnCheckDigit(removeCharAt(text, 3)) == text.charAt(3)) {
                String number = addCheckDigitsFirst(text);
                return new TextResult(text, number, formatDashes(number));
            }
        } else if (c == '8' || c == '9') {
            if (computeModulo11CheckDigit(removeCharAt(text, 3)) == text.charAt(3)) {
                String number = addCheckDigitsFirst(text);
                return new TextResult(text, number, formatDashes(number));
            }
        }
        return null;
    }

    /**
     * Here the check digit sits at index 4 and is checked with modulo 11.
     */
    private ParsedResult parseOther(String text) {
        if (computeModulo11CheckDigit(removeCharAt(text, 4)) == text.charAt(4)) {
            String number = addCheckDigitsMiddle(text);
            return new TextResult(text, number, formatDots(number));
        }
        return null;
    }

    /**
     * Adds decimal digits recursively, so 14 gives 5; used for the doubled Luhn values.
     */
    private static int sumDigits(int sum) {
        return sum == 0 ? 0 : sum % 10 + sumDigits(sum / 10);
    }


    @Override
    public ParsedResult parse(Result result) {
        try {
            if (result.getBarcodeFormat() != BarcodeFormat.ITF) {
                return null;
            }
            String text = result.getText();
            if (!digits44Pattern.matcher(text).matches()) {
                return null;
            }
            if (text.charAt(0) == '8') {
                return parseType8(text);
            }
            return parseOther(text);
        } catch (Exception e) {
            return null;
        }
    }
}

/*
 * Fills a template with details of a scan result by replacing brace-wrapped uppercase tokens.
 */
package app.camera.util;

import app.barcode.ParsedResultHandler;
import app.decode.ScanResult;
import app.format.FormatMapper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public abstract class TemplateUtils {

    private static String urlEncode(String decoded) {
        try {
            return URLEncoder.encode(decoded, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return decoded;
        }
    }

    /**
     * CODE and RAWCODE both become the URL-encoded scan text, FORMAT becomes the URL-encoded ZXing
     * format name, META the literal null, and TYPE the unencoded type code. Other tokens such as
     * {FOO} are copied unchanged. With the text a b, q={CODE} becomes q=a+b.
     */
    public static String fillPlaceholders(String template, ScanResult scanResult) {
        int pos = 0;
        Matcher matcher = Pattern.compile("\\{[A-Z]+\\}").matcher(template);
        StringBuilder url = new StringBuilder();
        // find(pos) resumes after the previous match, and the text between matches is copied
        // verbatim.
        while (matcher.find(pos)) {
            url.append(template.substring(pos, matcher.start()));
            String fragment = matcher.group();
            if ("{CODE}".equals(fragment) || "{RAWCODE}".equals(fragment)) {
                fragment = urlEncode(scanResult.getText());
            } else if ("{FORMAT}".equals(fragment)) {
                fragment = urlEncode(FormatMapper.toZxingFormat(scanResult.getFormat()).toString());
            } else if ("{META}".equals(fragment)) {
                fragment = "null";
            } else if ("{TYPE}".equals(fragment)) {
                fragment = ParsedResultHandler.parse(scanResult.getFormat(), scanResult.getText()).getTypeCode();
            }
            url.append(fragment);
            pos = matcher.end();
        }
        url.append(template.substring(pos));
        return url.toString();
    }
}

/*
 * Checks the signer against one fixed request: a GET of / with only a host header and an empty
 * payload, signed at a fixed instant.
 */
package app.pricesearch;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;

public class AwsRequestSignerTest {

    @Test
    public void signsTheVanillaRequestOfTheSignatureVersion4Suite() throws Exception {
        Map<String, String> headers = new TreeMap<>();
        headers.put("host", "example.amazonaws.com");
        AwsRequestSigner.Builder builder = new AwsRequestSigner.Builder("AKIDEXAMPLE", "wJalrXUtnFEMI/K7MDENG+bPxRfiCYEXAMPLEKEY")
                .path("/").region("us-east-1").service("service").httpMethod("GET").headers(headers).payload("");
        // The builder's date field has no setter here, so it is reached by reflection and changed
        // in place through setTime.
        Field date = AwsRequestSigner.Builder.class.getDeclaredField("date");
        date.setAccessible(true);
        ((Date) date.get(builder)).setTime(1440938160000L); // 2015-08-30T12:36:00Z

        Map signed = builder.build().getSignedHeaders();

        assertEquals("20150830T123600Z", signed.get("x-amz-date"));
        // The credential scope is key id, day, region, service and aws4_request; the signed header
        // list is sorted, lower-case and joined by semicolons, and the signer adds x-amz-date.
        assertEquals("AWS4-HMAC-SHA256 Credential=AKIDEXAMPLE/20150830/us-east-1/service/aws4_request, "
                + "SignedHeaders=host;x-amz-date, "
                + "Signature=5fa00fa31553b73ebf1942676e86291e8372ff2a2260956d9b8aae1d763fbf31", signed.get("Authorization"));
    }
}

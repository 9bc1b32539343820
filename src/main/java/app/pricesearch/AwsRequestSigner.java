/*
 * A Builder collects the keys, path, region, service, method, headers and payload, with defaults
 * of "/", POST, no headers and an empty payload. build copies these fields into a signer, and
 * getSignedHeaders does all the signing in one pass and returns a sorted map to send with the
 * request. The timestamp is fixed when the Builder is created, so repeated calls on one signer use
 * the same date.
 */
package app.pricesearch;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a request with AWS Signature Version 4: the canonical request (method, path, sorted
 * lowercase headers, payload hash) is hashed into a string to sign, which a key derived from the
 * secret, date, region and service signs.
 */
class AwsRequestSigner {

  private final String accessKey;
  private final String secretKey;
  private final String path;
  private final String region;
  private final String service;
  private final String httpMethod;
  /**
   * This is a raw Map: keys become strings through toString and values through String.valueOf, so
   * a null value is signed as the text null.
   */
  private final Map headers;
  private final String payload;
  /**
   * Comes from the Builder, so it is the time the Builder was created, not the time of build or of
   * signing.
   */
  private final Date date;

  private AwsRequestSigner(Builder builder) {
    this.accessKey = builder.accessKey;
    this.secretKey = builder.secretKey;
    this.path = builder.path;
    this.region = builder.region;
    this.service = builder.service;
    this.httpMethod = builder.httpMethod;
    this.headers = builder.headers;
    this.payload = builder.payload;
    this.date = builder.date;
  }

  /**
   * Each call makes a new formatter set to UTC and Locale.US, so the digits and the day don't
   * follow the device's time zone or locale.
   */
  private static String format(String pattern, Date date) {
    SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
    format.setTimeZone(TimeZone.getTimeZone("UTC"));
    return format.format(date);
  }

  /**
   * Writes two lowercase hex digits per byte; b & 0xFF turns a negative byte such as -1 into 255,
   * which prints as ff.
   */
  private static String hex(byte[] bytes) {
    StringBuilder result = new StringBuilder(bytes.length * 2);
    for (byte b : bytes) {
      result.append(String.format(Locale.US, "%02x", b & 0xFF));
    }
    return result.toString();
  }

  private static byte[] sha256(String text) throws Exception {
    return MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * Computes HMAC-SHA256 of the UTF-8 text under a raw key; in a chain of calls, each result
   * becomes the key for the next.
   */
  private static byte[] hmac(byte[] key, String text) throws Exception {
    Mac mac = Mac.getInstance("HmacSHA256");
    mac.init(new SecretKeySpec(key, "HmacSHA256"));
    return mac.doFinal(text.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * The given headers plus x-amz-date and Authorization.
   */
  Map getSignedHeaders() {
    try {
      // The T and Z are quoted so they print literally; day holds the first eight digits and is
      // used in both the scope and the signing key.
      String amzDate = format("yyyyMMdd'T'HHmmss'Z'", date);
      String day = format("yyyyMMdd", date);
      TreeMap<String, String> signed = new TreeMap<>();
      for (Object key : headers.keySet()) {
        // Header names are lowercased and values trimmed, e.g. "Content-Type" with " text/plain "
        // becomes content-type:text/plain; names that differ only in case collapse into one, and
        // the later one in iteration order wins.
        signed.put(key.toString().toLowerCase(Locale.US), String.valueOf(headers.get(key)).trim());
      }
      // Put in after the given headers, so it replaces any x-amz-date the caller passed and is
      // signed on every call.
      signed.put("x-amz-date", amzDate);
      StringBuilder canonicalHeaders = new StringBuilder();
      // The TreeMap keeps the lowercase names in sorted order, which is the order SigV4 needs;
      // each line ends with a newline.
      for (Map.Entry<String, String> header : signed.entrySet()) {
        canonicalHeaders.append(header.getKey()).append(':').append(header.getValue()).append('\n');
      }
      // The names are joined with semicolons, e.g. content-type;host;x-amz-date.
      String signedHeaderNames = String.join(";", signed.keySet());
      // The empty line after the path stands for the query string, so the request is signed as
      // having none; the extra newline after the headers gives the blank line that separates them
      // from the names, because each header line already ends in a newline.
      String canonicalRequest = httpMethod + "\n" + path + "\n\n" + canonicalHeaders + "\n"
              + signedHeaderNames + "\n" + hex(sha256(payload));
      // The credential scope, e.g. day/us-east-1/execute-api/aws4_request.
      String scope = day + "/" + region + "/" + service + "/aws4_request";
      String stringToSign = "AWS4-HMAC-SHA256\n" + amzDate + "\n" + scope + "\n" + hex(sha256(canonicalRequest));
      // The signing key comes from a chain of HMACs that starts from "AWS4" plus the secret and
      // then runs over day, region, service and the fixed terminator.
      byte[] key = hmac(hmac(hmac(hmac(("AWS4" + secretKey).getBytes(StandardCharsets.UTF_8), day), region), service), "aws4_request");
      // The string to sign is signed with the derived key, never with the secret itself.
      String signature = hex(hmac(key, stringToSign));
      // Authorization is added to a copy, so it is returned but is not among the signed header
      // names.
      TreeMap<String, String> result = new TreeMap<>(signed);
      result.put("Authorization", "AWS4-HMAC-SHA256 Credential=" + accessKey + "/" + scope
              + ", SignedHeaders=" + signedHeaderNames + ", Signature=" + signature);
      return result;
    } catch (Exception e) {
      // Checked failures, such as a missing SHA-256 or HmacSHA256 provider, are rethrown
      // unchecked, so callers don't need a try block.
      throw new IllegalStateException(e);
    }
  }

  /**
   * The key pair is fixed at construction; region and service have no default, and if either is
   * left unset the scope contains the text null.
   */
  static class Builder {
    private final String accessKey;
    private final String secretKey;
    private String path = "/";
    private String region;
    private String service;
    private String httpMethod = "POST";
    /**
     * The default is an empty map, so a signer built without headers signs only x-amz-date.
     */
    private Map headers = new TreeMap();
    private String payload = "";
    /**
     * Fixed when the Builder is created, so every signer built from one Builder shares this
     * timestamp.
     */
    private final Date date = new Date();

    Builder(String accessKey, String secretKey) {
      this.accessKey = accessKey;
      this.secretKey = secretKey;
    }

    Builder path(String path) {
      this.path = path;
      return this;
    }

    Builder region(String region) {
      this.region = region;
      return this;
    }

    Builder service(String service) {
      this.service = service;
      return this;
    }

    Builder httpMethod(String httpMethod) {
      this.httpMethod = httpMethod;
      return this;
    }

    /**
     * The map is kept as given, not copied, so changes made to it before getSignedHeaders is
     * called still reach the signature.
     */
    Builder headers(Map headers) {
      this.headers = headers;
      return this;
    }

    Builder payload(String payload) {
      this.payload = payload;
      return this;
    }

    AwsRequestSigner build() {
      return new AwsRequestSigner(this);
    }
  }
}

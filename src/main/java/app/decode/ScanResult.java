/*
 * Carries one decode result: format, sanitized text, raw bytes, bounds as fractions of the image,
 * source and metadata. The text passes through TextSanitizer when the result is built. Results
 * rank by how near their bounds sit to the image centre, and transformBounds edits the bounds in
 * place for rotation and mirroring.
 */
package app.decode;

import android.content.Context;
import android.graphics.RectF;

public class ScanResult {

    private final app.barcode.CodeFormat format;
    private final String text;
    private final byte[] rawBytes;
    private final RectF bounds;
    private final String source;
    private final String metadata;

    public ScanResult(Context context,
                      app.barcode.CodeFormat format,
                      String text,
                      byte[] rawBytes,
                      RectF bounds,
                      String source,
                      String metadata) {
        this.format = format;
        // Sanitizing here means getText returns the repaired text, or the input when no repair
        // applies.
        this.text = TextSanitizer.sanitize(context, text);
        this.rawBytes = rawBytes;
        this.bounds = bounds;
        this.source = source;
        this.metadata = metadata;
    }

    private static float centerOffset(RectF rect) {
        // Sums each edge's distance from 0.5; a box spanning 0.4 to 0.6 both ways scores 0.4, one
        // spanning 0 to 0.2 scores 1.6.
        return Math.abs(rect.left - 0.5f)
                + Math.abs(rect.top - 0.5f)
                + Math.abs(rect.right - 0.5f)
                + Math.abs(rect.bottom - 0.5f);
    }

    /**
     * Returns the same RectF instance that transformBounds edits.
     */
    public RectF getBounds() {
        return bounds;
    }

    public app.barcode.CodeFormat getFormat() {
        return format;
    }

    public String getMetadata() {
        return metadata;
    }

    public byte[] getRawBytes() {
        return rawBytes;
    }

    public String getText() {
        return text;
    }

    public boolean isBetterThan(ScanResult other) {
        // A null other always loses; equal offsets do not count as better.
        return other == null || centerOffset(bounds) < centerOffset(other.bounds);
    }

    public void transformBounds(int rotation, boolean invert) {
        // A copy of the old edges is needed because fields are overwritten while later lines still
        // read the earlier values.
        RectF d = new RectF(this.bounds);
        if (invert) {
            // Mirrored frames flip vertically for 0 and 270 and horizontally otherwise; with
            // rotation 0, top 0.1 and bottom 0.3 become 0.7 and 0.9.
            switch (rotation) {
                case 0:
                    this.bounds.top = 1 - d.bottom;
                    this.bounds.bottom = 1 - d.top;
                    break;
                case 180:
                    this.bounds.left = 1 - d.right;
                    this.bounds.right = 1 - d.left;
                    break;
                case 270:
                    this.bounds.top = 1 - d.bottom;
                    this.bounds.bottom = 1 - d.top;
                    break;
                default:
                    this.bounds.left = 1 - d.right;
                    this.bounds.right = 1 - d.left;
                    break;
            }
        } else {
            // Without mirroring, 90 and any unlisted value leave the bounds as they are, while 180
            // and 270 map each edge to one minus its opposite edge.
            switch (rotation) {
                case 90:
                    break;
                case 180:
                    this.bounds.left = 1 - d.right;
                    this.bounds.top = 1 - d.bottom;
                    this.bounds.right = 1 - d.left;
                    this.bounds.bottom = 1 - d.top;
                    break;
                case 270:
                    this.bounds.left = 1 - d.right;
                    this.bounds.top = 1 - d.bottom;
                    this.bounds.right = 1 - d.left;
                    this.bounds.bottom = 1 - d.top;
                    break;
            }
        }
    }
}

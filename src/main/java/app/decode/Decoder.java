/*
 * Decoders take either cached bitmap variants or a planar luminance frame; MultiScanner treats a
 * null result as no match.
 */
package app.decode;

import java.io.Closeable;

public interface Decoder extends Closeable {

    ScanResult decodeBitmap(ImageVariants variants);

    ScanResult decodeLuminance(PlanarImage image);
}

package app.camera.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class StreamUtils {

    /**
     * Reads until end of stream and leaves the stream open.
     */
    public static String readAll(InputStream stream) throws IOException {
        // Collect raw bytes first so multi-byte characters are not split at buffer boundaries
        ByteArrayOutputStream result = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        while (true) {
            int len = stream.read(buffer);
            if (len < 0) {
                // toString() is given no charset, so the platform default decodes the bytes.
                return result.toString();
            }
            result.write(buffer, 0, len);
        }
    }
}

/*
 * Decodes an image file from the app's private storage into a bitmap scaled toward a requested
 * size, optionally cropped to a fractional region. Both public methods lead into decodeRegion,
 * which works out a pixel rectangle and a sample size and flattens any transparency onto white.
 * Failures return null instead of throwing.
 */
package app.camera.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import net.galtarel.MyApp;

public abstract class BitmapLoader {

    public static Bitmap loadBitmap(final Context context, final String filename, final int width, final int height) {
        // The region 0,0 to 1,1 covers the whole image.
        return loadBitmapRegion(context, filename, width, height, new RectF(0, 0, 1.0f, 1.0f));
    }

    public static Bitmap loadBitmapRegion(final Context context, final String filename, final int width, final int height, final RectF normalizedRegion) {
        if (filename == null) {
            return null;
        }

        FileInputStream input = null;
        try {
            // openFileInput looks up the name in the app's internal files directory; the finally
            // block closes the stream however decoding ends.
            input = context.openFileInput(filename);
            return decodeRegion(input, width, height, normalizedRegion);
        } catch (final FileNotFoundException e) {
            MyApp.logException(e);
            return null;
        } finally {
            CloseUtils.close(input);
        }
    }

    private static Bitmap decodeRegion(final InputStream stream, final int width, final int height, final RectF normalizedRegion) {
        // Checked first because both values are divisors in the sample-size step below.
        if (width <= 0 || height <= 0) {
            return null;
        }
        BitmapRegionDecoder decoder = null;
        try {
            decoder = BitmapRegionDecoder.newInstance(stream, true);
            int imageWidth = decoder.getWidth();
            int imageHeight = decoder.getHeight();
            // Region edges are fractions of the image size, rounded and clamped to its bounds, so
            // 0.25 to 0.75 on a 4000 px wide image becomes columns 1000 to 3000.
            int left = Math.max(0, Math.round(normalizedRegion.left * imageWidth));
            int top = Math.max(0, Math.round(normalizedRegion.top * imageHeight));
            int right = Math.min(imageWidth, Math.round(normalizedRegion.right * imageWidth));
            int bottom = Math.min(imageHeight, Math.round(normalizedRegion.bottom * imageHeight));
            Rect rect = new Rect(left, top, right, bottom);
            BitmapFactory.Options options = new BitmapFactory.Options();
            int regionWidth = right - left;
            int regionHeight = bottom - top;
            int scaleX = (regionWidth - 1) / width;
            int scaleY = (regionHeight - 1) / height;
            // (r - 1) / t + 1 is the ceiling of r / t, and the larger axis decides: a 4000 by 3000
            // region for a 1000 by 1000 target gives 3 + 1 = 4, for roughly 1000 by 750.
            options.inSampleSize = Math.max(1, Math.max(scaleX, scaleY) + 1);
            Bitmap bitmap = decoder.decodeRegion(rect, options);
            // Transparent pixels are drawn over white into an opaque RGB_565 copy, and the source
            // is recycled at once to free its memory.
            if (bitmap.hasAlpha()) {
                Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(newBitmap);
                canvas.drawColor(Color.WHITE);
                canvas.drawBitmap(bitmap, 0, 0, null);
                bitmap.recycle();
                bitmap = newBitmap;
            }
            return bitmap;
        } catch (Throwable ignore) {
            return null;
        } finally {
            if (decoder != null) {
                decoder.recycle();
            }
        }
    }

}

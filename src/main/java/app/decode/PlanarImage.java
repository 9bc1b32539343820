/*
 * Holds one camera luminance frame and lazily derives its inverted, rotated and rotated-inverted
 * planes, with a ready flag per plane. A static single slot keeps the last returned instance;
 * obtain reuses it when its buffer length equals frameSize, and load resets the flags for the new
 * frame. A caller must call returnToPool when done and must stop using the image afterwards,
 * because the next obtain may overwrite its buffers.
 */
package app.decode;

import app.camera.util.ImageUtils;

public class PlanarImage {

    // Single cached instance, reused when its buffer size matches
    private static PlanarImage pool;

    /**
     * All four buffers have the same length, width * height of the frame they were created for.
     */
    private final byte[] inverted;
    private final byte[] luma;
    private final byte[] rotated;
    private final byte[] rotatedInverted;
    private int width;
    private int height;
    /**
     * Each flag says whether its buffer holds data for the current frame rather than an earlier
     * one.
     */
    private boolean lumaReady;
    private boolean rotatedReady;
    private boolean invertedReady;
    private boolean rotatedInvertedReady;

    private PlanarImage(int width, int height) {
        int length = width * height;
        luma = new byte[length];
        inverted = new byte[length];
        rotated = new byte[length];
        rotatedInverted = new byte[length];
    }

    /**
     * For a 640 x 480 frame with frameSize 307200, a pooled instance whose luma length is 307200
     * is reused.
     */
    public static PlanarImage obtain(byte[] data, int frameWidth, int frameHeight, boolean isRotated, int frameSize) {
        PlanarImage image;
        // Reuse requires frameSize to equal the cached buffer length. Otherwise new buffers are
        // sized frameWidth*frameHeight.
        if (pool == null || pool.luma.length != frameSize) {
            image = new PlanarImage(frameWidth, frameHeight);
        } else {
            image = pool;
            // Emptying the slot stops a second obtain, made before this image is returned, from
            // getting the same instance.
            pool = null;
        }
        image.load(data, frameWidth, frameHeight, isRotated);
        return image;
    }

    private void load(byte[] data, int frameWidth, int frameHeight, boolean isRotated) {
        if (isRotated) {
            // Only frameWidth*frameHeight bytes are copied. For rotated input, width and height swap to describe
            // the upright plane.
            System.arraycopy(data, 0, rotated, 0, frameWidth * frameHeight);
            // The upright luma plane is derived from the rotated copy on first use.
            lumaReady = false;
            rotatedReady = true;
            width = frameHeight;
            height = frameWidth;
        } else {
            System.arraycopy(data, 0, luma, 0, frameWidth * frameHeight);
            lumaReady = true;
            rotatedReady = false;
            width = frameWidth;
            height = frameHeight;
        }
        // Both inverted planes belong to the previous frame whichever way this one arrived.
        invertedReady = false;
        rotatedInvertedReady = false;
    }

    public byte[] getLuma() {
        if (!lumaReady) {
            lumaReady = true;
            // Passes height then width, the swapped dimensions of the rotated plane.
            ImageUtils.rotateBack(rotated, height, width, luma);
        }
        return luma;
    }

    public int getHeight() {
        return height;
    }

    public byte[] getInverted() {
        if (!invertedReady) {
            invertedReady = true;
            // Goes through getLuma so a frame that arrived rotated is rotated back first.
            ImageUtils.invert(getLuma(), width, height, inverted);
        }
        return inverted;
    }

    public byte[] getRotated() {
        if (!rotatedReady) {
            rotatedReady = true;
            // Reads luma directly; rotatedReady is false only when the frame arrived unrotated, in
            // which case luma is already filled.
            ImageUtils.rotate(luma, width, height, rotated);
        }
        return rotated;
    }

    public byte[] getRotatedInverted() {
        if (!rotatedInvertedReady) {
            rotatedInvertedReady = true;
            // Goes through getRotated so the rotated plane is built first when needed.
            ImageUtils.invert(getRotated(), width, height, rotatedInverted);
        }
        return rotatedInverted;
    }

    public int getWidth() {
        return width;
    }

    public void returnToPool() {
        // Replaces any instance already held, which is then left for garbage collection.
        pool = this;
    }
}

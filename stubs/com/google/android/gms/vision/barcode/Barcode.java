/*
 * Stand-in for the Play services Mobile Vision barcode (not served here).
 */
package com.google.android.gms.vision.barcode;

import android.graphics.Rect;

public class Barcode {

    public static final int ALL_FORMATS = 0;

    public int format;
    public String rawValue;
    private Rect boundingBox;

    public Rect getBoundingBox() {
        return boundingBox;
    }
}

/*
 * Stand-in for the Play services Mobile Vision barcode detector (not served here). The detector
 * is never operational, as on a device whose Play services lack the vision module, and detects
 * nothing.
 */
package com.google.android.gms.vision.barcode;

import android.content.Context;
import android.util.SparseArray;

import com.google.android.gms.vision.Frame;

public class BarcodeDetector {

    public boolean isOperational() {
        return false;
    }

    public SparseArray<Barcode> detect(Frame frame) {
        return new SparseArray<>();
    }

    public void release() {
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder setBarcodeFormats(int formats) {
            return this;
        }

        public BarcodeDetector build() {
            return new BarcodeDetector();
        }
    }
}

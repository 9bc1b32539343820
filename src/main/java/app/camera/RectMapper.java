/*
 * Converts a rectangle given as 0..1 fractions of the view into pixel coordinates of the preview
 * buffer. It undoes the display rotation and, for a front camera, the mirroring. Depending on the
 * case, an output edge comes from a different input edge, or from 1 minus it when that axis is
 * flipped. Rotation values other than 0, 90, 180 and 270 are handled as 90.
 */
package app.camera;

import android.graphics.Rect;
import android.graphics.RectF;

public abstract class RectMapper {

	public static Rect mapRect(int srcWidth, int srcHeight, boolean mirror, RectF rect, int rotation) {
		int scaledLeft, scaledTop, scaledRight, scaledBottom;
		if (mirror) {
			switch (rotation) {
				case 0:
					// This is the horizontal flip of the unmirrored 0 case.
					scaledLeft = Math.round(srcWidth * (1f - rect.bottom));
					scaledTop = Math.round(srcHeight * (1f - rect.right));
					scaledRight = Math.round(srcWidth * (1f - rect.top));
					scaledBottom = Math.round(srcHeight * (1f - rect.left));
					break;
				default:
				case 90:
					// This is the horizontal flip of the unmirrored 90 case.
					scaledLeft = Math.round(srcWidth * (1f - rect.right));
					scaledTop = Math.round(srcHeight * rect.top);
					scaledRight = Math.round(srcWidth * (1f - rect.left));
					scaledBottom = Math.round(srcHeight * rect.bottom);
					break;
				case 180:
					scaledLeft = Math.round(srcWidth * rect.top);
					scaledTop = Math.round(srcHeight * rect.left);
					scaledRight = Math.round(srcWidth * rect.bottom);
					scaledBottom = Math.round(srcHeight * rect.right);
					break;
				case 270:
					// This is the vertical flip of the unmirrored 90 case.
					scaledLeft = Math.round(srcWidth * rect.left);
					scaledTop = Math.round(srcHeight * (1f - rect.bottom));
					scaledRight = Math.round(srcWidth * rect.right);
					scaledBottom = Math.round(srcHeight * (1f - rect.top));
					break;
			}
		} else { // not mirrored
			switch (rotation) {
				default:
				case 90:
					// The fractions scale straight across here. On a 1280x720 preview,
					// (0.25,0.1,0.75,0.9) becomes (320,72,960,648).
					scaledLeft = Math.round(srcWidth * rect.left);
					scaledTop = Math.round(srcHeight * rect.top);
					scaledRight = Math.round(srcWidth * rect.right);
					scaledBottom = Math.round(srcHeight * rect.bottom);
					break;
				case 0:
					// Axes swap: on a 1000x500 preview, (0.1,0.2,0.3,0.4) becomes
					// (200,350,400,450).
					scaledLeft = Math.round(srcWidth * rect.top);
					scaledTop = Math.round(srcHeight * (1f - rect.right));
					scaledRight = Math.round(srcWidth * rect.bottom);
					scaledBottom = Math.round(srcHeight * (1f - rect.left));
					break;
				case 180:
					scaledLeft = Math.round(srcWidth * (1f - rect.bottom));
					scaledTop = Math.round(srcHeight * rect.left);
					scaledRight = Math.round(srcWidth * (1f - rect.top));
					scaledBottom = Math.round(srcHeight * rect.right);
					break;
				case 270:
					scaledLeft = Math.round(srcWidth * (1f - rect.right));
					scaledTop = Math.round(srcHeight * (1f - rect.bottom));
					scaledRight = Math.round(srcWidth * (1f - rect.left));
					scaledBottom = Math.round(srcHeight * (1f - rect.top));
					break;
			}
		}
		return new Rect(scaledLeft, scaledTop, scaledRight, scaledBottom);
	}

}

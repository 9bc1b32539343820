/*
 * Returns how far offset, scaled to aspect's dimensions, overshoots them on each axis, never below
 * zero.
 */
package app.camera;

import geometry.AspectOffset;

abstract class SizeCalculator {

	static AspectOffset computeSizeDiff(AspectOffset aspect, AspectOffset offset) {
		int oW = offset.width, oH = offset.height;
		int aW = aspect.width, aH = aspect.height;
		int diffX, diffY;
		if (aW > aH) {
			// landscape
			diffX = Math.max(0, oW * aH / oH - aW);
			diffY = Math.max(0, oH * aW / oW - aH);
		} else {
			diffX = Math.max(0, oH * aH / oW - aW);
			diffY = Math.max(0, oW * aW / oH - aH);
		}
		return new AspectOffset(diffX, diffY);
	}

}

/*
 * Listener for scan results, frame brightness (0..255) and camera state changes.
 */
package app.camera;

import app.decode.ScanResult;

import geometry.AspectOffset;

public interface ScanCallback {

	void onResult(ScanResult result);

	void onProgress(int brightness);

	void onTorchChanged(boolean enabled);

	void onFocusFailed();

	void onPreviewSize(AspectOffset size);

}

/*
 * Drives a legacy android.hardware.Camera for barcode scanning. open acquires the camera and its
 * preview sizes. start applies the parameters, computes the crop region and begins the preview
 * with a one-shot frame callback. onPreviewFrame crops each frame's luminance, or downsamples it
 * on every other frame for large crops, passes it to MultiScanner and re-arms the callback.
 * Results that ResultFilter confirms go to the ScanCallback. setTorch also starts the autofocus
 * loop in auto or macro mode, and requestFocus points that loop at a tapped spot. stop ends the
 * preview, and release frees the camera and the scanner.
 */
package app.camera;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.os.Handler;

import geometry.AspectOffset;
import camera.CameraHelper;
import display.DisplayOrientation;
import hardware.PreviewSizeChooser;

import app.decode.MultiScanner;
import app.decode.ScanResult;

import java.util.List;

import net.galtarel.MyApp;

class CameraPreview2 implements Camera.PreviewCallback {

	private final List<Camera.Size> sizes;
	/**
	 * Filled once in the constructor; its facing value decides mirroring and how result bounds are
	 * transformed.
	 */
	private final Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
	private MultiScanner barcodeReader;
	private Camera camera;
	private Camera.Parameters parameters;
	private ScanCallback callback;

	/**
	 * The handler and runnable are non-null only while the autofocus loop is active. focusPoint is
	 * consumed by the next focus cycle.
	 */
	private Runnable autoFocusRunnable;
	private Handler handler;
	private PointF focusPoint;

	/**
	 * Records the first failure seen while configuring or starting the preview, so stop can report
	 * it.
	 */
	private InactivityTracker error;

	private int orientation;
	private long lastFrameTime;
	private long lastDecodeTime;
	/**
	 * Crop bounds are in preview pixels, set by start and made even-sized by adjustRect.
	 */
	private int cropLeft;
	private int cropTop;
	private int cropRight;
	private int cropBottom;
	/**
	 * A value of 2 makes every odd-numbered frame a 2x2-averaged half-size image; a value of 1
	 * never samples.
	 */
	private int sampleFactor;
	private int frameCount;
	private AspectOffset previewSize;
	private String focusMode;

	private CameraPreview2(MultiScanner barcodeReader, Camera camera, int cameraId,
						  Camera.Parameters parameters, List<Camera.Size> sizes) {
		this.barcodeReader = barcodeReader;
		this.camera = camera;
		this.parameters = parameters;
		this.sizes = sizes;
		CameraHelper.getCameraInfo(cameraId, cameraInfo);
	}

	private void notifyResult(ScanResult result) {
		if (callback != null) {
			callback.onResult(result);
		}
	}

	/**
	 * Cancels any running autofocus and runs one cycle at once, which picks up the new point.
	 */
	private void focusAt(float x, float y) {
		if (autoFocusRunnable != null) {
			focusPoint = new PointF(x, y);
			CameraHelper.cancelAutoFocus(camera);
			autoFocusRunnable.run();
		}
	}

	/**
	 * Maps a 0..1 view point to the camera's -1000..1000 area space, flipped for 180 and 270. The
	 * box is 200 wide on each side horizontally and 200*aspect vertically, clamped to range. For
	 * the centre on a 1280x960 preview this gives (-200,-267,200,267) at the maximum weight of
	 * 1000.
	 */
	private Camera.Area toFocusArea(float x, float y) {
		if (orientation == 180 || orientation == 270) {
			x = 1f - x;
			y = 1f - y;
		}
		float aspect = previewSize.width / (float) previewSize.height;
		float width = 200f;
		float centerX = x * 2000f - 1000f;
		float centerY = y * 2000f - 1000f;
		int focusLeft = Math.max(-1000, Math.round(centerX - width));
		int focusRight = Math.min(1000, Math.round(centerX + width));
		int focusTop = Math.max(-1000, Math.round(centerY - width * aspect));
		int focusBottom = Math.min(1000, Math.round(centerY + width * aspect));
		return new Camera.Area(new Rect(focusLeft, focusTop, focusRight, focusBottom), 1000);
	}

	/**
	 * With divisor 2, the halves work out to 1, so an odd width or height grows by one pixel,
	 * taken entirely on the left or top side. A 301-wide rect has its left edge moved out by 1,
	 * giving 302.
	 */
	private static void adjustRect(Rect rect, int divisor) {
		int fractionDiv2 = divisor / 2;
		int remainderW = rect.width() % divisor;
		int remainderH = rect.height() % divisor;
		rect.left -= remainderW / fractionDiv2;
		rect.right += remainderW - remainderW / fractionDiv2;
		rect.top -= remainderH / fractionDiv2;
		rect.bottom += remainderH - remainderH / fractionDiv2;
	}

	private boolean isAutoFocusMode() {
		return "auto".equals(focusMode) || "macro".equals(focusMode);
	}

	/**
	 * The camera is released when its parameters cannot be read or it reports no preview sizes,
	 * and null is returned.
	 */
	public static CameraPreview2 open(Context context, int cameraId) {
		MultiScanner barcodeReader = new MultiScanner(context);
		Camera camera = CameraHelper.open(cameraId);
		if (camera == null) return null; // no camera available
		try {
			// retrieve the default parameters and the supported sizes
			Camera.Parameters parameters = camera.getParameters();
			List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
			if (sizes == null || sizes.isEmpty()) {
				throw new RuntimeException("no supported preview sizes");
			}
			return new CameraPreview2(barcodeReader, camera, cameraId, parameters, sizes);
		} catch (Exception e) {
			CameraHelper.release(camera);
		}
		return null;
	}

	public AspectOffset chooseSize(AspectOffset bestSize) {
		return PreviewSizeChooser.choose(sizes, bestSize);
	}

	/**
	 * Releases the camera and the scanner.
	 */
	public void release() {
		if (camera != null) {
			CameraHelper.release(camera);
			camera = null;
		}
		if (barcodeReader != null) {
			barcodeReader.release();
			barcodeReader = null;
		}
	}

	/**
	 * Does nothing unless the focus mode is auto or macro. Clearing the handler also stops the
	 * loop, because scheduleRetry posts nothing without one.
	 */
	void stopAutoFocus() {
		if (isAutoFocusMode()) {
			CameraHelper.cancelAutoFocus(camera);
			handler.removeCallbacks(autoFocusRunnable);
			autoFocusRunnable = null;
			handler = null;
		}
	}

	/**
	 * Acts only while the loop is active. Any queued retry is removed before the focus request is
	 * posted to the handler's thread.
	 */
	void requestFocus(final float x, final float y) {
		if (handler != null && autoFocusRunnable != null) {
			handler.removeCallbacks(autoFocusRunnable);
			handler.post(() -> focusAt(x, y));
		}
	}

	boolean isTorchSupported() {
		return CameraHelper.isTorchSupported(parameters);
	}

	/**
	 * Frames arriving less than 50 ms apart are delayed by sleeping on the callback thread.
	 * Decoding is skipped for 800 ms after a confirmed result.
	 */
	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		final long timeProcessed = System.currentTimeMillis();
		if (timeProcessed - lastFrameTime < 50L) {
			try {
				Thread.sleep(50L - (timeProcessed - lastFrameTime));
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
		lastFrameTime = timeProcessed;
		try {
			if (timeProcessed - lastDecodeTime > 800L) {
				// The frame number's parity chooses between the full crop and the sampled image
				// when sampleFactor is 2.
				int frame = frameCount++;
				int width = previewSize.width;
				int cropWidth = cropRight - cropLeft;
				int cropHeight = cropBottom - cropTop;
				int sampleWidth;
				int sampleHeight;
				if ((frame % sampleFactor) == 0) {
					// no sampling needed - copy the cropped rows to the start of the buffer
					for (int row = 0, srcIndex = cropTop * width + cropLeft; row < cropHeight; row++, srcIndex += width) {
						System.arraycopy(data, srcIndex, data, row * cropWidth, cropWidth);
					}
					sampleWidth = cropWidth;
					sampleHeight = cropHeight;
				} else {
					// sample four pixels into one
					sampleWidth = cropWidth / 2;
					sampleHeight = cropHeight / 2;
					int avg = 0;
					int yData = 0;
					for (int y = cropTop; y < cropBottom; y += 2) {
						for (int x = cropLeft; x < cropRight; x += 2, yData++) {
							int offset = y * width + x;
							int pixel = (((data[offset] & 0xFF) + (data[offset + 1] & 0xFF)
									+ (data[offset + width] & 0xFF) + (data[offset + width + 1] & 0xFF)) / 4);
							data[yData] = (byte) pixel;
							avg += (pixel & 0xFF); // use '& 0xFF' to convert the unsigned value to int
						}
					}
					if (callback != null) {
						int brightness = avg / (sampleWidth * sampleHeight);
						callback.onProgress(brightness);
					}
				}
				// Orientation 0 or 180 passes true; the last argument is the crop area before any
				// sampling.
				boolean portrait = (orientation % 180 == 0);
				ScanResult result = barcodeReader.scanLuminance(data, sampleWidth, sampleHeight, portrait, cropWidth * cropHeight);
				if (ResultFilter.isConfirmed(result)) {
					lastDecodeTime = System.currentTimeMillis();
					// Bounds are converted to the display orientation, mirrored for a front
					// camera.
					result.transformBounds(orientation, cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT);
					notifyResult(result);
				}
			}
		} catch (Exception e) {
			// no problem
		} finally {
			// The one-shot callback must be re-armed after every frame, or no further frames
			// arrive. A failure here is logged.
			try {
				camera.setOneShotPreviewCallback(this);
			} catch (Exception e) {
				MyApp.logException(new CameraStateException(e));
			}
		}
	}

	/**
	 * Must run before setTorch, because setTorch relies on the focus mode chosen here. The longer
	 * crop side decides sampling: at least 384 px (256*1.5), as in 480x300, gives a factor of 2.
	 */
	CameraConfig start(ScanCallback callback, final PreviewSurface target, AspectOffset previewSize,
										final RectF cutRect, int orientation) {
		this.callback = callback;
		this.previewSize = previewSize;
		// -1 tells the caller that zoom is unsupported; otherwise the value is the maximum zoom
		// index.
		int zoom = !parameters.isZoomSupported() ? -1 : parameters.getMaxZoom();
		Rect rect = RectMapper.mapRect(this.previewSize.width, this.previewSize.height,
				cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT, cutRect, orientation);
		adjustRect(rect, 2);
		cropLeft = rect.left;
		cropTop = rect.top;
		cropRight = rect.right;
		cropBottom = rect.bottom;
		int maxSize = Math.max(rect.width(), rect.height());
		sampleFactor = maxSize >= 256 * 1.5 ? 2 : 1;
		frameCount = 0;
		this.orientation = orientation;
		AspectOffset outputSize;
		int rotationDegrees = DisplayOrientation.getRotationDegrees(orientation, cameraInfo);
		List<String> focusModes = CameraHelper.getFocusModes(parameters);
		try {
			parameters.setPreviewSize(this.previewSize.width, this.previewSize.height);
			focusMode = CameraHelper.applyFocusMode(parameters, focusModes);
			camera.setParameters(parameters);
		} catch (Exception e) {
			// If the combined settings are rejected, the parameters are re-read and only the
			// preview size is applied. A second rejection is recorded for stop.
			try {
				parameters = camera.getParameters();
			} catch (Exception e2) {
				// can be ignored
			}
			parameters.setPreviewSize(this.previewSize.width, this.previewSize.height);
			try {
				camera.setParameters(parameters);
			} catch (Exception e2) {
				error = new InactivityTracker(e2);
			}
		}
		try {
			camera.setDisplayOrientation(rotationDegrees);
			camera.setPreviewDisplay(target.getHolder());
			camera.setOneShotPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			// Keeps the earlier configuration failure when there is one, so the first cause is the
			// one reported.
			if (error == null) {
				error = new InactivityTracker(e);
			}
		}
		outputSize = target.getSize();
		return new CameraConfig(zoom, previewSize, outputSize, focusMode, sizes, focusModes);
	}

	/**
	 * A recorded failure is logged only if more than 200 ms have passed. Clearing the callback
	 * keeps late frames from reporting results.
	 */
	void stop() {
		if (error != null) {
			error.reportIfInactive();
			error = null;
		}
		try {
			camera.setOneShotPreviewCallback(null);
		} catch (Exception ignored) {
		}
		try {
			camera.stopPreview();
		} catch (Exception ignored) {
		}
		callback = null;
		focusMode = null;
	}

	void setTorch(boolean on) {
		if (camera != null) {
			try {
				Camera.Parameters parameters = camera.getParameters();
				CameraHelper.setTorch(parameters, on);
				camera.setParameters(parameters);
			} catch (Exception e) {
				MyApp.logException(new PreviewException(e));
			}
		}
		// Each loop cycle applies the pending point, or null when there is none, as the focus and
		// metering area. It then triggers autoFocus and, when focusing completes or fails to
		// start, runs again 500 ms later.
		if (isAutoFocusMode()) {
			handler = new Handler();
			autoFocusRunnable = new Runnable() {
				@Override
				public void run() {
					try {
						PointF point = focusPoint;
						focusPoint = null;
						Camera.Area focusArea = point != null ? toFocusArea(point.x, point.y) : null;
						Camera.Parameters parameters = camera.getParameters();
						CameraHelper.setFocusArea(parameters, focusArea);
						CameraHelper.setMeteringArea(parameters, focusArea);
						camera.setParameters(parameters);
					} catch (Exception e) {
						MyApp.logException(new FocusException(e));
					}
					try {
						camera.autoFocus((success, camera0) -> onAutoFocus(success, camera0));
					} catch (Exception e) {
						// can be ignored
						scheduleRetry();
					}
				}

				@SuppressWarnings("unused")
				private void onAutoFocus(boolean success, Camera camera) {
					scheduleRetry();
				}

				private void scheduleRetry() {
					if (handler != null) {
						handler.postDelayed(this, 500L);
					}
				}

			};
			autoFocusRunnable.run();
		}
	}

	/**
	 * A rejected zoom is logged and leaves the previous zoom in effect.
	 */
	void setZoom(final int zoom) {
		try {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setZoom(zoom);
			camera.setParameters(parameters);
		} catch (Exception e) {
			MyApp.logException(new ZoomException(e));
		}
	}

}

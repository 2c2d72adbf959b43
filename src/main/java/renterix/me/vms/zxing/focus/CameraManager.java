/*
 * Keeps the scanner's single Camera in a process-wide singleton whose methods are synchronized on
 * the instance. openDriver opens the camera and attaches the preview surface, startPreview starts
 * it, and requestPreviewFrame and requestAutoFocus arm one-shot callbacks that act only while
 * previewing. stopPreview undoes all of this and releases the camera, so a later scan needs
 * openDriver again before startPreview.
 */
package renterix.me.vms.zxing.focus;

import android.content.Context;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;

/**
 * The scanner's camera: opens it on the preview surface, starts and stops the preview, and hands
 * one preview frame at a time to the decode thread. One instance for the app; init gives it the
 * context before the camera is opened.
 */
public final class CameraManager {
	private static final CameraManager instance = new CameraManager();

	/**
	 * Holds the application context rather than the context passed to init.
	 */
	private Context context;
	private Camera camera;
	/**
	 * Guards every request: frames and focus are asked for only while this is true.
	 */
	private boolean previewing;
	private final PreviewCallback previewCallback = new PreviewCallback();
	private final AutoFocusHandler autoFocusHandler = new AutoFocusHandler();

	private CameraManager() {
	}

	public static CameraManager getInstance() {
		return instance;
	}

	public static void init(Context context) {
		instance.context = context.getApplicationContext();
	}

	/**
	 * Opens the camera, if it is not open yet, and shows its preview on the holder.
	 */
	public synchronized void openDriver(SurfaceHolder holder) throws IOException {
		if (camera == null) {
			// Camera.open with no id opens the first back-facing camera and returns null when
			// there is none, which is turned into an IOException.
			camera = Camera.open();
			if (camera == null) {
				throw new IOException("no camera");
			}
		}
		camera.setPreviewDisplay(holder);
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The frame size comes from the camera parameters here, so every frame message later
		// carries the width and height the decoder needs.
		previewCallback.setPreviewSize(size.width, size.height);
	}

	public synchronized void startPreview() {
		if (camera != null && !previewing) {
			camera.startPreview();
			previewing = true;
		}
	}

	/**
	 * Stops the preview and lets the camera go, so other apps can use it while the scanner is
	 * paused; openDriver opens it again.
	 */
	public synchronized void stopPreview() {
		if (camera != null) {
			if (previewing) {
				// The pending one-shot callback and both targets are cleared before stopping, so
				// no frame or focus reply is sent after the preview ends.
				camera.setOneShotPreviewCallback(null);
				camera.stopPreview();
				previewCallback.setHandler(null, 0);
				autoFocusHandler.setTarget(null, 0);
				previewing = false;
			}
			// Released even when no preview was running, so an opened camera is always given back
			// here.
			camera.release();
			camera = null;
		}
	}

	public synchronized boolean isPreviewing() {
		return previewing;
	}

	/**
	 * The next preview frame goes to the handler as a message "what" with arg1, arg2 = width,
	 * height and obj = the frame's bytes (NV21).
	 */
	public synchronized void requestPreviewFrame(Handler handler, int what) {
		if (camera != null && previewing) {
			previewCallback.setHandler(handler, what);
			// One-shot: only the next frame is delivered, so each further frame needs another
			// call.
			camera.setOneShotPreviewCallback(previewCallback);
		}
	}

	public synchronized void requestAutoFocus(Handler handler, int what) {
		if (camera != null && previewing) {
			autoFocusHandler.setTarget(handler, what);
			try {
				camera.autoFocus(autoFocusHandler);
			} catch (RuntimeException e) {
				// a camera without auto focus
			}
		}
	}
}

/*
 * Forwards a single preview frame, with the size CameraManager set, to whichever handler last
 * asked for one.
 */
package renterix.me.vms.zxing.focus;

import android.hardware.Camera;
import android.os.Handler;

/**
 * Passes one preview frame to the handler that asked for it.
 */
final class PreviewCallback implements Camera.PreviewCallback {
	private Handler handler;
	private int what;
	private int width;
	private int height;

	void setPreviewSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	void setHandler(Handler handler, int what) {
		this.handler = handler;
		this.what = what;
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		Handler target = handler;
		if (target != null) {
			// Cleared before sending, so a frame that arrives without a new request is ignored.
			handler = null;
			target.obtainMessage(what, width, height, data).sendToTarget();
		}
	}
}

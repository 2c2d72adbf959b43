/*
 * Turns a camera auto-focus result into a handler message with the configured what and success
 * flag, delayed 1.5 seconds. The handler is cleared after one callback, so setTarget must precede
 * each focus request.
 */
package renterix.me.vms.zxing.focus;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AutoFocusHandler implements Camera.AutoFocusCallback {
	private static final String TAG = AutoFocusHandler.class.getSimpleName();
	private Handler handler;
	private int messageWhat;

	void setTarget(Handler handler, int messageWhat) {
		this.handler = handler;
		this.messageWhat = messageWhat;
	}

	@Override
	public void onAutoFocus(boolean success, Camera camera) {
		if (handler != null) {
			Message message = handler.obtainMessage(messageWhat, success);
			handler.sendMessageDelayed(message, 1500L);
			handler = null;
		} else {
			Log.d(TAG, "Got auto-focus callback, but no handler for it");
		}
	}

}

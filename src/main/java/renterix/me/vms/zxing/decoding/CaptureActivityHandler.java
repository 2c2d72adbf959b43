/*
 * Drives a barcode scan from the UI thread: the constructor starts the decode thread and the
 * camera preview, then asks for one preview frame and one auto focus. Frames go to the decode
 * thread's handler; its decode_failed reply makes this handler ask for another frame, and
 * decode_succeeded clears scanning and passes the Result to the activity. The scanning flag is the
 * state these messages share: while it is false, no new frame or focus is requested.
 */
package renterix.me.vms.zxing.decoding;

import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.Vector;

import renterix.me.phone.R;
import renterix.me.vms.ui.activity.ScanQRCodeActivity;
import renterix.me.vms.zxing.focus.CameraManager;

/**
 * Runs the scan on the UI thread: starts the preview and the decode thread, asks for preview
 * frames until one decodes, then hands the result to the activity.
 */
public final class CaptureActivityHandler extends Handler {
	private final ScanQRCodeActivity activity;
	private final DecodeThread decodeThread;
	/**
	 * True from restartPreviewAndDecode until a decode succeeds or quit runs.
	 */
	private boolean scanning;

	public CaptureActivityHandler(ScanQRCodeActivity activity, Vector<BarcodeFormat> decodeFormats,
			String characterSet) {
		this.activity = activity;
		decodeThread = new DecodeThread(activity, decodeFormats, characterSet);
		decodeThread.start();
		// The preview has to be running first, since CameraManager ignores frame and focus
		// requests while it is not previewing.
		CameraManager.getInstance().startPreview();
		restartPreviewAndDecode();
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.auto_focus) {
			if (scanning) {
				// The focus request names this handler and auto_focus again, so each reply leads
				// to the next focus for as long as scanning lasts.
				CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
			}
		} else if (message.what == R.id.restart_preview) {
			restartPreviewAndDecode();
		} else if (message.what == R.id.decode_succeeded) {
			scanning = false;
			activity.handleDecode((Result) message.obj);
		} else if (message.what == R.id.decode_failed) {
			if (scanning) {
				CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
			}
		}
	}

	/**
	 * Stops the preview and the decode thread; results still queued are dropped.
	 */
	public void quit() {
		scanning = false;
		CameraManager.getInstance().stopPreview();
		// Asks the decode thread's looper to quit, then waits at most 500 ms for the thread to
		// end.
		Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
		try {
			decodeThread.join(500L);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		// Drops replies the decode thread posted before it stopped, so none of them reaches the
		// activity after quit.
		removeMessages(R.id.decode_succeeded);
		removeMessages(R.id.decode_failed);
	}

	private void restartPreviewAndDecode() {
		scanning = true;
		CameraManager.getInstance().requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
		CameraManager.getInstance().requestAutoFocus(this, R.id.auto_focus);
		activity.drawViewfinder();
	}
}

/*
 * Owns the looper thread on which frames are decoded: the constructor builds the zxing hints, and
 * run creates a DecodeHandler with them and starts looping. The latch makes getHandler block until
 * run has made that handler, so a caller on another thread waits instead of getting a handler that
 * does not exist yet.
 */
package renterix.me.vms.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;

import java.util.EnumMap;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

import renterix.me.vms.ui.activity.ScanQRCodeActivity;

/**
 * The thread that decodes preview frames, so the UI thread never waits on zxing. Without formats
 * it looks for QR codes only.
 */
final class DecodeThread extends Thread {
	private final ScanQRCodeActivity activity;
	private final Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
	private final CountDownLatch ready = new CountDownLatch(1);
	private Handler handler;

	DecodeThread(ScanQRCodeActivity activity, Vector<BarcodeFormat> decodeFormats, String characterSet) {
		this.activity = activity;
		// A null or empty list is replaced, so the hints always name at least one format.
		if (decodeFormats == null || decodeFormats.isEmpty()) {
			decodeFormats = new Vector<BarcodeFormat>();
			decodeFormats.add(BarcodeFormat.QR_CODE);
		}
		hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
		if (characterSet != null) {
			hints.put(DecodeHintType.CHARACTER_SET, characterSet);
		}
	}

	Handler getHandler() {
		try {
			ready.await();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		return handler;
	}

	@Override
	public void run() {
		Looper.prepare();
		handler = new DecodeHandler(activity, hints);
		// Counted down only after the handler exists and before loop, which blocks this thread
		// until the looper quits.
		ready.countDown();
		Looper.loop();
	}
}

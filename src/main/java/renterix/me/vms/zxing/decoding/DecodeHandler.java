/*
 * Runs on the decode thread's looper: a decode message carries one preview frame's bytes with its
 * width and height in arg1 and arg2, and the frame is read with a MultiFormatReader set up from
 * the hints. The outcome goes back to the activity's handler as decode_succeeded with the Result,
 * or as decode_failed, and a quit message stops this thread's looper.
 */
package renterix.me.vms.zxing.decoding;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.Map;

import renterix.me.phone.R;
import renterix.me.vms.ui.activity.ScanQRCodeActivity;

/**
 * Decodes one preview frame (its luminance plane) and tells the activity's handler whether a code
 * was found.
 */
final class DecodeHandler extends Handler {
	private final ScanQRCodeActivity activity;
	/**
	 * One reader serves every frame, keeping the hints set once in the constructor.
	 */
	private final MultiFormatReader reader = new MultiFormatReader();

	DecodeHandler(ScanQRCodeActivity activity, Map<DecodeHintType, Object> hints) {
		this.activity = activity;
		reader.setHints(hints);
	}

	@Override
	public void handleMessage(Message message) {
		if (message.what == R.id.decode) {
			decode((byte[]) message.obj, message.arg1, message.arg2);
		} else if (message.what == R.id.quit) {
			Looper.myLooper().quit();
		}
	}

	private void decode(byte[] data, int width, int height) {
		Result result = null;
		try {
			// Only the luminance plane at the start of the NV21 bytes is read, over the full width
			// and height with no crop and no mirroring.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
					width, height, false);
			result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		} catch (ReaderException e) {
			// no code in this frame
		} catch (IllegalArgumentException e) {
			// a frame smaller than the preview size
		} finally {
			// Reset in finally, so nothing from this frame carries into the next one, whatever the
			// outcome.
			reader.reset();
		}
		Handler handler = activity.getHandler();
		// With no scan handler on the activity at this moment, the outcome is dropped.
		if (handler == null) {
			return;
		}
		if (result != null) {
			Message.obtain(handler, R.id.decode_succeeded, result).sendToTarget();
		} else {
			Message.obtain(handler, R.id.decode_failed).sendToTarget();
		}
	}
}

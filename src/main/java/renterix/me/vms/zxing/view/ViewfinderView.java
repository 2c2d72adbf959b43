/*
 * Dims everything but a centred square over the camera preview by drawing four translucent
 * rectangles around it; drawViewfinder only asks for a redraw. Nothing is drawn until a
 * CameraManager is set and it reports a running preview.
 */
package renterix.me.vms.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import renterix.me.vms.zxing.focus.CameraManager;

/**
 * Darkens the preview outside the square in its middle where the code is to be placed (the
 * layout draws the corners and the scan line over it).
 */
public final class ViewfinderView extends View {
	private static final int FRAME_DP = 240;
	private final Paint maskPaint = new Paint();
	private CameraManager cameraManager;

	public ViewfinderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Black at alpha 0x60, about 38% opacity, so the preview shows through the mask.
		maskPaint.setColor(0x60000000);
	}

	public void setCameraManager(CameraManager cameraManager) {
		this.cameraManager = cameraManager;
	}

	public void drawViewfinder() {
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (cameraManager == null || !cameraManager.isPreviewing()) {
			return;
		}
		int width = getWidth();
		int height = getHeight();
		// The square is 240 dp in pixels, but never larger than the view's short side; at density
		// 2 on a 1080 by 1920 view it is 480 px, giving left 300 and top 720.
		int size = Math.min(Math.min(width, height), (int) (FRAME_DP * getResources().getDisplayMetrics().density));
		int left = (width - size) / 2;
		int top = (height - size) / 2;
		// A top band over the full width, then left and right strips beside the square, then the
		// bottom band, so the four never overlap.
		canvas.drawRect(0, 0, width, top, maskPaint);
		canvas.drawRect(0, top, left, top + size, maskPaint);
		canvas.drawRect(left + size, top, width, top + size, maskPaint);
		canvas.drawRect(0, top + size, width, height, maskPaint);
	}
}

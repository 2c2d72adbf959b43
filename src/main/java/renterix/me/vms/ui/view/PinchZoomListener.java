/*
 * Applies pinch gestures to GalleryImageView's matrix. The scale changes a little per event and
 * stays between minScale and maxScale. The maximum offsets are recomputed for the new scale. While
 * the image fits the view in either dimension it scales about the view centre; otherwise it scales
 * about the pinch focus. When shrinking, the translation is pulled back within those offsets.
 */
package renterix.me.vms.ui.view;

import android.graphics.Matrix;
import android.view.ScaleGestureDetector;

final class PinchZoomListener extends
		ScaleGestureDetector.SimpleOnScaleGestureListener {
	final GalleryImageView view;

	PinchZoomListener(final GalleryImageView view) {
		this.view = view;
	}

	@Override
	public final boolean onScaleBegin(final ScaleGestureDetector detector) {
		// zoom mode
		view.mode = 2;
		return true;
	}

	@Override
	public final boolean onScale(final ScaleGestureDetector detector) {
		// Each event changes the scale by at most 5 percent; a raw factor of 1.2 becomes 1.05.
		float scaleFactor = (float) Math.min(
				Math.max(.95f, detector.getScaleFactor()), 1.05);
		float originalScale = view.scale;
		view.scale *= scaleFactor;
		// The factor is recomputed so the matrix lands exactly on the limit: scale 2.9 times 1.05
		// would be 3.045, so with maxScale 3 the factor becomes 3/2.9, about 1.034.
		if (view.scale > view.maxScale) {
			view.scale = view.maxScale;
			scaleFactor = view.maxScale / originalScale;
		} else if (view.scale < view.minScale) {
			view.scale = view.minScale;
			scaleFactor = view.minScale / originalScale;
		}

		// The allowed offset is the scaled size less the view size and the scaled insets: width
		// 1000, scale 2 and insetX 50 give 2000-1000-200 = 800.
		view.maxOffsetX = view.viewWidth * view.scale - view.viewWidth
				- 2 * view.insetX * view.scale;
		view.maxOffsetY = view.viewHeight * view.scale - view.viewHeight
				- 2 * view.insetY * view.scale;
		// An image that fits the view in either dimension is scaled about the view centre so it
		// stays centred.
		if (view.imageWidth * view.scale <= view.viewWidth
				|| view.imageHeight * view.scale <= view.viewHeight) {
			view.matrix.postScale(scaleFactor, scaleFactor,
					view.viewWidth / 2f, view.viewHeight / 2f);
			if (scaleFactor < 1) {
				view.matrix.getValues(view.matrixValues);
				float x = view.matrixValues[Matrix.MTRANS_X];
				float y = view.matrixValues[Matrix.MTRANS_Y];
				if (scaleFactor < 1) {
					// An image narrower than the view has only its vertical offset corrected;
					// otherwise only the horizontal one.
					if (Math.round(view.imageWidth * view.scale) < view.viewWidth) {
						if (y < -view.maxOffsetY) {
							view.matrix.postTranslate(0, -(view.maxOffsetY + y));
						} else if (y > 0) {
							view.matrix.postTranslate(0, -y);
						}
					} else {
						if (x < -view.maxOffsetX) {
							view.matrix.postTranslate(-(x + view.maxOffsetX),
									0);
						} else if (x > 0) {
							view.matrix.postTranslate(-x, 0);
						}
					}
				}
			}
		} else {
			view.matrix.postScale(scaleFactor, scaleFactor,
					detector.getFocusX(), detector.getFocusY());
			view.matrix.getValues(view.matrixValues);
			float x = view.matrixValues[Matrix.MTRANS_X];
			float y = view.matrixValues[Matrix.MTRANS_Y];
			// When shrinking, each axis offset is pulled back into the range from -maxOffset to 0.
			if (scaleFactor < 1) {
				if (x < -view.maxOffsetX) {
					view.matrix.postTranslate(-(x + view.maxOffsetX), 0);
				} else if (x > 0) {
					view.matrix.postTranslate(-x, 0);
				}
				if (y < -view.maxOffsetY) {
					view.matrix.postTranslate(0, -(y + view.maxOffsetY));
				} else if (y > 0) {
					view.matrix.postTranslate(0, -y);
				}
			}
		}
		// Returning true makes the detector treat the event as handled and keep tracking the
		// gesture.
		return true;
	}
}

/*
 * Measures to the width it is offered and derives its height from the stored picture size, not
 * from the drawable. Example: a 400 by 300 picture in a 200 px column measures 200 by 150, and
 * with an unspecified width it takes the picture's own 400 by 300. The height spec is ignored, and
 * the integer division rounds down.
 */
package renterix.me.vms.ui.view.staggeredgridview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image of a staggered column: it fills the width its column gives it and keeps the aspect of
 * the picture size set with setImageWidth and setImageHeight (until both are set, it measures as a
 * plain ImageView).
 */
public class STGVImageView extends ImageView {
	private int imageWidth;
	private int imageHeight;

	public STGVImageView(Context context) {
		super(context);
	}

	public STGVImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageWidth(int width) {
		imageWidth = width;
	}

	public void setImageHeight(int height) {
		imageHeight = height;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// This guard also keeps the division below from dividing by zero.
		if (imageWidth <= 0 || imageHeight <= 0) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
				? imageWidth : MeasureSpec.getSize(widthMeasureSpec);
		setMeasuredDimension(width, width * imageHeight / imageWidth);
	}
}

/*
 * onMeasure reports the final measured size, after ImageView's own measuring, to the listener when
 * one is set.
 */
package renterix.me.vms.ui.view.gridviewwithheader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Grid cell image that reports its measured size to a listener.
 */
public class MyImageView extends ImageView {
	private OnMeasureListener onMeasureListener;

	public MyImageView(Context context) {
		super(context);
	}

	public MyImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnMeasureListener(OnMeasureListener listener) {
		this.onMeasureListener = listener;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Measuring happens on every layout pass, so the listener may hear the same size many
		// times.
		if (onMeasureListener != null) {
			onMeasureListener.onMeasure(getMeasuredWidth(), getMeasuredHeight());
		}
	}
}

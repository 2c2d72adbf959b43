/*
 * Image view that feeds every touch to a GestureDetector whose GestureListener records distances
 * in this view's fields; when the finger lifts, one of those distances is reported to a
 * GestureCallback. The detector runs before the up handling, so anything the listener sets for the
 * same event is already in place when it is reported.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class GestureView extends ImageView {

	/**
	 * This is the system display density. The thresholds are 30 dp, which is 60 px at density 2.
	 */
	public final static float density = Resources.getSystem().getDisplayMetrics().density;
	static final int swipeThresholdH = (int) (30 * density); // 水平滑动的阀值
	static final int swipeThresholdV = (int) (30 * density); // 垂直滑动的阀值

	/**
	 * These are static, so all instances share them; -1 marks no saved position.
	 */
	static int savedX = -1;
	static int savedY = -1;

	private GestureDetector detector;
	GestureCallback gestureListener;
	boolean isScrolling = false;
	int scrollDistance;
	int flingDistance;
	int state = -1; // 当前的手势类型 
	int downPos;
	int upPos;


	public GestureView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Unlike the two-argument constructor, this one leaves focusability unchanged.
		detector = new GestureDetector(context, new GestureListener(this, (byte) 0));
	}

	public GestureView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFocusable(true);
		// Every constructor creates the detector so that onTouchEvent can use it.
		detector = new GestureDetector(context, new GestureListener(this, (byte) 0));
	}

	public GestureView(Context context) {
		super(context);
		detector = new GestureDetector(context, new GestureListener(this, (byte) 0));
	}

	/**
	 * 设置手势监听器
	 */
	public void setGestureListener(GestureCallback listener) {
		gestureListener = listener;
	}

	/**
	 * Clears the distances of the previous swipe when a new one starts.
	 */
	void resetData() {
		scrollDistance = 0;
		flingDistance = 0;
		downPos = 0;
		upPos = 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 手势检测
		detector.onTouchEvent(event);

		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			break;
		case MotionEvent.ACTION_MOVE:
			break;
		case MotionEvent.ACTION_UP:
			state = -1;
			if (gestureListener != null) {
				// If downPos exceeds upPos, the scroll distance is reported as horizontal;
				// otherwise the fling distance is reported as vertical. With no callback set, the
				// distances are not cleared.
				if(downPos > upPos) 
					gestureListener.onScrollHorizontal(scrollDistance);
				else
					gestureListener.onScrollVertical(flingDistance);
				scrollDistance = 0;
				flingDistance = 0;
			}
			break;
		}
		// Returning true claims the whole gesture, so this view keeps getting the move and up
		// events that follow a down.
		return true;
	}
}

/*
 * Row of dot images in a horizontal scroll view where the dot at the current index is shown
 * selected. setCount rebuilds the dots and reselects the stored index, and setPosition moves the
 * selection. The index survives state saving through IndicatorView$SavedState. The view accepts no
 * touches.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import renterix.me.phone.vr.R;

/**
 * 指示器
 */
public final class IndicatorView extends HorizontalScrollView {

	/** 图片类型 */
	private int imageType = 1; // 默认导航的图片
	/** ㄧ个LinearLayout做容器 */
	private final LinearLayout container;
	/** 指示器的数量 */
	private int count;
	/** 被选中指示器的索引 */
	private int position;


	public IndicatorView(Context context) {
		this(context, null);
	}

	public IndicatorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		container = new LinearLayout(context);
		// The single container is centered in the scroll view and wraps its width.
		addView(container, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
	}

	@Override
	public final boolean dispatchTouchEvent(MotionEvent ev) {
		// Returning false without dispatching ignores every touch, so the dots can't be scrolled
		// or pressed.
		return false;
	}

	/**
	 * 为引导页设置圆点
	 */
	public final void setChildImageTypeForGuide() {
		// This takes effect on the next setCount, which picks each dot's drawable from imageType.
		imageType = 2;
	}

	public synchronized final void setCount(int count) {
		this.count = count;
		container.removeAllViews();
		// A count of 1 leaves the row empty, so a single page shows no dot.
		if(this.count != 1){

			for (int i = 0; i < this.count; i++) {
				// 新建一个ImageView
				final ImageView imageView = new ImageView(getContext());
				switch (imageType) {
				// 默认
				case 1:
					imageView.setImageResource(R.drawable.base_indicator_item);
					imageView.setPadding(5, 5, 5, 5);
					break;
					// guide页面使用
				case 2:
					imageView.setImageResource(R.drawable.base_indicator_item_guide_selector);
					imageView.setPadding(3, 3, 3, 3);
					break;
				}
				container.addView(imageView);
			}
			// 重新选中当前索引的指示器
			setPosition(position);
		}
	}

	/** 选中指定索引位置的指示器 */
	public synchronized final void setPosition(int position) {
		// Indices at or beyond count are ignored; negative indices are not rejected.
		if (position >= count) {
			return;
		}
		// With no dots, for example after setCount(1), the index falls back to 0.
		if (container.getChildCount() == 0) {
			this.position = 0;
			return;
		}
		// 不相同
		if (this.position != position && this.position < container.getChildCount()) {
			// 让原来的选中状态消失
			final ImageView imageView = (ImageView) container.getChildAt(this.position);
			// Example: with 3 dots and index 1, setPosition(2) clears dot 1 here and then selects
			// dot 2 below.
			imageView.setSelected(false);
		}
		// 指定位置
		this.position = position;
		// 选中
		final ImageView imageView = (ImageView) container.getChildAt(this.position);
		imageView.setSelected(true);
	}

	@Override
	protected final Parcelable onSaveInstanceState() {
		// begin boilerplate code so parent classes can save state
		Parcelable superState = super.onSaveInstanceState();
		// Only the index is saved, not the count or the dots.
		IndicatorView$SavedState ss = new IndicatorView$SavedState(superState, position);
		// end
		return ss;
	}

	@Override
	protected final void onRestoreInstanceState(Parcelable state) {
		IndicatorView$SavedState ss = (IndicatorView$SavedState) state;
		// begin boilerplate code that allows parent classes to restore state
		super.onRestoreInstanceState(ss.getSuperState());
		// setPosition ignores the restored index unless it is below the current count.
		setPosition(ss.position);
	}

}

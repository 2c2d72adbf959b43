/*
 * Extends ViewPager only to hold settings for its host: image display options, a title callback,
 * and a LinearLayout with four edge values. Each setter just stores its values. startX, startY and
 * maxOffset start at 0, and no method here changes them.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ViewPagerInListView extends ViewPager {

	private TitleCallback titleCallback;
	int startX = 0;
	int startY = 0;
	int maxOffset = 0;
	LinearLayout configView;
	int configLeft, configTop, configRight, configBottom;

	DisplayImageOptions displayOptions;

	public ViewPagerInListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setDisplayImageOptions(DisplayImageOptions displayOptions) {
		this.displayOptions = displayOptions;
	}

	/**
	 * The four values are stored as given, with no checking or conversion.
	 */
	public void setConfigView(LinearLayout configView, int left, int top,
			int right, int bottom) {
		this.configView = configView;
		configLeft = left;
		configTop = top;
		configRight = right;
		configBottom = bottom;
	}

	public void setTitle(TitleCallback title) {
		titleCallback = title;
	}

}

/*
 * GridView that reports the full height of all its rows, so it can be nested inside a ScrollView
 * and leave scrolling to that parent.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * ScrollView嵌套问题
 * 
 */
public class NoScrollGrideView extends GridView {

	public NoScrollGrideView(Context context) {
		super(context);
	}

	public NoScrollGrideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NoScrollGrideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		// MeasureSpec stores its mode in the top two bits, so the size is shifted right by two to
		// fit; AT_MOST with this huge limit lets the grid grow to fit every row.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}
}

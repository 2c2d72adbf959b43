/*
 * Draws a horizontally scrolling row of equal-width text tabs, one per adapter page, and paints a
 * bar under the current tab. setViewPager installs the inner PageListener on the pager and builds
 * the tabs. From then on, the pager's scroll and selection callbacks update currentPosition and
 * currentPositionOffset, and onDraw reads those two fields to place the bar. Each callback is then
 * forwarded to the listener given to setOnPageChangeListener. A tab click only moves the pager,
 * which reports the new page back through the same listener.
 */
package renterix.me.vms.ui.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs for the pages of a ViewPager, titled by the adapter's page titles, with a line
 * under the current one. A tap on a tab opens its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {
	/**
	 * The only child of the scroll view, holding one TextView per page; notifyDataSetChanged
	 * empties and refills it.
	 */
	private final LinearLayout tabsContainer;
	private final Paint indicatorPaint = new Paint();
	private final PageListener pageListener = new PageListener();
	private ViewPager pager;
	/**
	 * Gets every page callback after the strip has updated itself, so callers can watch pages
	 * without replacing the listener the strip depends on.
	 */
	private ViewPager.OnPageChangeListener delegatePageListener;
	private int currentPosition;
	/**
	 * Fraction from 0 to 1 of the way from currentPosition toward the next page; 0 once a page has
	 * settled.
	 */
	private float currentPositionOffset;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Filling the viewport makes the row at least as wide as the strip, so the weight-1 tabs
		// split the visible width.
		setFillViewport(true);
		// A view group skips onDraw unless this is cleared, and the bar is painted in onDraw.
		setWillNotDraw(false);
		tabsContainer = new LinearLayout(context);
		tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		indicatorPaint.setColor(0xFF2A9AE5);
	}

	public void setViewPager(ViewPager pager) {
		this.pager = pager;
		// This replaces any listener set on the pager directly; other code should register through
		// setOnPageChangeListener instead.
		pager.setOnPageChangeListener(pageListener);
		notifyDataSetChanged();
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		delegatePageListener = listener;
	}

	public void setCurrentItem(int position) {
		if (pager != null) {
			pager.setCurrentItem(position);
		}
	}

	/** Rebuilds the tabs from the pager's adapter. */
	public void notifyDataSetChanged() {
		// Requires setViewPager first, since pager is read with no null check; old tabs are
		// removed so repeated calls don't pile up.
		tabsContainer.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		int count = adapter == null ? 0 : adapter.getCount();
		for (int i = 0; i < count; i++) {
			TextView tab = new TextView(getContext());
			CharSequence title = adapter.getPageTitle(i);
			// A null page title becomes an empty tab label.
			tab.setText(title == null ? "" : title);
			tab.setGravity(Gravity.CENTER);
			tab.setSingleLine();
			tab.setFocusable(true);
			tab.setOnClickListener(new TabClickListener(i));
			// Width 0 with weight 1 gives every tab an equal share: 4 tabs in 1080 px are 270 px
			// each.
			tabsContainer.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
		}
		// The bar starts on the pager's current page with no partial offset.
		currentPosition = pager.getCurrentItem();
		currentPositionOffset = 0f;
		updateTabStyles();
	}

	private void updateTabStyles() {
		for (int i = 0; i < tabsContainer.getChildCount(); i++) {
			tabsContainer.getChildAt(i).setSelected(i == currentPosition);
		}
		// Redraws so the bar moves to the new position as well.
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (tabsContainer.getChildCount() == 0) {
			return;
		}
		View tab = tabsContainer.getChildAt(currentPosition);
		float left = tab.getLeft();
		float right = tab.getRight();
		// While a page scrolls, the line moves toward the next tab.
		if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
			View next = tabsContainer.getChildAt(currentPosition + 1);
			// Linear interpolation between the two tabs: from left 0 toward a next left of 270 at
			// offset 0.5 gives 135.
			left += currentPositionOffset * (next.getLeft() - left);
			right += currentPositionOffset * (next.getRight() - right);
		}
		int height = getHeight();
		// The bar is 3 dp thick, converted to pixels, and sits on the strip's bottom edge.
		float lineHeight = 3 * getResources().getDisplayMetrics().density;
		canvas.drawRect(left, height - lineHeight, right, height, indicatorPaint);
	}

	private final class TabClickListener implements View.OnClickListener {
		private final int position;

		TabClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// No strip state changes here; the pager's onPageSelected callback updates the strip
			// afterwards.
			pager.setCurrentItem(position);
		}
	}

	private final class PageListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			currentPosition = position;
			currentPositionOffset = positionOffset;
			// Redraws on every scroll frame so the bar follows the finger.
			invalidate();
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (delegatePageListener != null) {
				delegatePageListener.onPageScrollStateChanged(state);
			}
		}

		@Override
		public void onPageSelected(int position) {
			currentPosition = position;
			currentPositionOffset = 0f;
			updateTabStyles();
			if (delegatePageListener != null) {
				delegatePageListener.onPageSelected(position);
			}
		}
	}
}

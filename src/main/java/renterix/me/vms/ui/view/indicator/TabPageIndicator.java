/*
 * Builds a row of text tabs from a ViewPager's adapter and keeps one tab selected in step with the
 * pager. The shared TabListener handles both sides. For tab clicks it reads the page index from
 * the tab's tag, and it also listens to the pager, so a tap and a swipe both end in selectTab.
 * selectedIndex survives rebuilds: notifyDataSetChanged recreates the tabs and then reapplies the
 * stored index to both the pager and the tabs.
 */
package renterix.me.vms.ui.view.indicator;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of text tabs, one per page of a ViewPager and titled by the adapter's page titles; the
 * current tab is selected and a tap on a tab opens its page. The row of tabs is the only child
 * (getChildAt(0)). With average on (the default) the tabs share the width equally.
 */
public class TabPageIndicator extends HorizontalScrollView {
	private final LinearLayout tabLayout;
	private final TabListener tabListener = new TabListener();
	private ViewPager viewPager;
	/**
	 * setAverage rebuilds the tabs at once, so a change to this takes effect immediately.
	 */
	private boolean average = true;
	/**
	 * Last page chosen; reapplied after every rebuild and reset to 0 when it falls outside the
	 * adapter.
	 */
	private int selectedIndex;

	public TabPageIndicator(Context context) {
		this(context, null);
	}

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Filling the viewport lets equal-weight tabs span the full width even when their text is
		// short.
		setHorizontalScrollBarEnabled(false);
		setFillViewport(true);
		tabLayout = new LinearLayout(context);
		tabLayout.setOrientation(LinearLayout.HORIZONTAL);
		addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public void setAverage(boolean average) {
		this.average = average;
		notifyDataSetChanged();
	}

	public void setViewPager(ViewPager pager, int initialPosition) {
		viewPager = pager;
		// This replaces any listener previously set on the pager.
		pager.setOnPageChangeListener(tabListener);
		notifyDataSetChanged();
		// This runs after the rebuild so the tabs exist to be selected; the rebuild selected the
		// old index, and this moves to the requested one.
		setCurrentItem(initialPosition);
	}

	public void setCurrentItem(int position) {
		// Before setViewPager this is ignored and selectedIndex stays as it was.
		if (viewPager == null) {
			return;
		}
		viewPager.setCurrentItem(position);
		// The tab is also marked here, not left only to the pager's onPageSelected callback.
		selectTab(position);
	}

	private void selectTab(int position) {
		selectedIndex = position;
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			tabLayout.getChildAt(i).setSelected(i == position);
		}
	}

	/** Rebuilds the tabs from the pager's adapter. */
	public void notifyDataSetChanged() {
		tabLayout.removeAllViews();
		PagerAdapter adapter = viewPager != null ? viewPager.getAdapter() : null;
		if (adapter == null) {
			return;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setFocusable(true);
			// The tag carries the page index so the one shared click handler knows which page to
			// open.
			tab.setTag(Integer.valueOf(i));
			tab.setOnClickListener(tabListener);
			// With average on, 3 tabs in 900 px get 300 px each; otherwise each tab is as wide as
			// its title, and the row scrolls when the titles are too wide.
			LinearLayout.LayoutParams params = average
					? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
					: new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			tabLayout.addView(tab, params);
		}
		// Example: selectedIndex 4 after the adapter shrinks to 3 pages falls back to page 0.
		if (selectedIndex >= adapter.getCount()) {
			selectedIndex = 0;
		}
		setCurrentItem(selectedIndex);
	}

	private final class TabListener implements View.OnClickListener, ViewPager.OnPageChangeListener {
		@Override
		public void onClick(View view) {
			setCurrentItem(((Integer) view.getTag()).intValue());
		}

		@Override
		public void onPageSelected(int position) {
			selectTab(position);
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
}

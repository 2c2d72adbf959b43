/*
 * Keeps PhotoViewerFragment in step with the pager. On each page change it hides the bars and
 * redraws the index and metadata.
 */
package renterix.me.vms.controller;

import android.support.v4.view.ViewPager;
import android.view.View;

final class PagerChangeListener implements ViewPager.OnPageChangeListener {
	final PhotoViewerFragment owner;

	PagerChangeListener(PhotoViewerFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Both fields move together; the download click reads selectedPosition.
		owner.selectedPosition = position;
		owner.currentPage = position;
		if (owner.topBar.getVisibility() == View.VISIBLE) {
			owner.topBar.setVisibility(View.GONE);
			owner.pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
		if (owner.bottomBar.getVisibility() == View.VISIBLE) {
			owner.bottomBar.setVisibility(View.GONE);
			owner.pager.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		}
		// Shown 1-based: position 0 reads "1" with total "/5" for five items.
		owner.currentIndexView.setText("" + (owner.currentPage + 1));
		owner.totalView.setText("/" + owner.items.size());
		owner.showPosition(position);
	}
}

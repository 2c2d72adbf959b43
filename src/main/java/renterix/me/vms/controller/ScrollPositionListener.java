/*
 * On every global layout of the detail content, re-evaluates the collapsed header state against
 * the scroll view's current offset.
 */
package renterix.me.vms.controller;

import android.view.ViewTreeObserver;

final class ScrollPositionListener implements ViewTreeObserver.OnGlobalLayoutListener {

	final BaseDetailPage detail;
	ScrollPositionListener(BaseDetailPage detail) {
		this.detail = detail;
	}
	
	@Override
	public final void onGlobalLayout() {
		
		detail.updateTopBar(detail.scrollView.getScrollY());
	}

}

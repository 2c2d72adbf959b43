/*
 * Gives a BaseDetailPage a pull-to-stretch poster. While its scroll view is at the top, dragging
 * down enlarges the poster and pushes the content down; lifting the finger hands back to
 * owner.layoutListener.
 */
package renterix.me.vms.controller;

import android.view.MotionEvent;
import android.view.View;

final class PullDownTouchListener implements View.OnTouchListener {
	private final BaseDetailPage owner;
	PullDownTouchListener(BaseDetailPage owner) {
		this.owner = owner;
	}
	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_UP:
				// Only a touch that actually stretched triggers the return; the flag is cleared
				// either way.
				if (owner.isScrolling) {
					owner.layoutListener.start();
				}
				owner.isScrolling = false;
				break;
			case MotionEvent.ACTION_MOVE:
				if (owner.scrollView.getScrollY() == 0 && !owner.isScrolling) {
					// The first move at the top records the drag origin in scrollFraction.
					owner.scrollFraction = event.getY();
					owner.isScrolling = true;
				}
				int dis = (int) (event.getY() - owner.scrollFraction);
				if (owner.scrollView.getScrollY() == 0 && dis > 0) {
					// Stretch follows 60% of the drag, e.g. 100 px down adds 60 px of height and
					// 60 px of content offset.
					owner.scrollLayoutParams.height = (int) (owner.posterHeight + dis * 0.6);
					owner.posterImage.setLayoutParams(owner.scrollLayoutParams);
					owner.contentLayout.setTranslationY(owner.contentTranslation + dis * 0.6f);
					// Consumes the event so the scroll view does not scroll while stretching.
					return true;
				}
				break;
		}
		return false;
	}
}

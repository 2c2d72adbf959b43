/*
 * Overlays a copy of the current section header at the top of the list on every draw. dispatchDraw
 * lets the list draw its rows first and then calls updatePinned. updatePinned finds the nearest
 * section row at or above the first visible row, and builds and measures a header view when that
 * section changes. It also works out how far the next visible header pushes the copy up. Only a
 * SectionAdapter, given directly or wrapped in a HeaderViewListAdapter, gets a pinned header.
 */
package renterix.me.vms.ui.view.pulltorefresh;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * List view that draws the section header of the first visible row pinned at its top, while the
 * next section header pushes it up. Sections are the rows for which the adapter, when it is a
 * SectionAdapter, answers isSection.
 */
public class PinnedSectionListView extends ListView {

	/** Position and view of the pinned section, -1 / null when none is shown. */
	private int pinnedPosition = -1;
	private View pinnedView;
	/**
	 * Vertical shift of the pinned copy in pixels: 0 normally, negative while the next header
	 * overlaps it.
	 */
	private int pinnedOffset;

	public PinnedSectionListView(Context context) {
		super(context);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedSectionListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private SectionAdapter getSectionAdapter() {
		ListAdapter adapter = getAdapter();
		// A pull-to-refresh owner or header views wrap the adapter.
		if (adapter instanceof android.widget.HeaderViewListAdapter) {
			adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		return adapter instanceof SectionAdapter ? (SectionAdapter) adapter : null;
	}

	/** The section at or above the first visible row, -1 if there is none. */
	private int findSection(SectionAdapter adapter, int first) {
		// Walks backward, clamped to the last adapter row so a first position past the end never
		// queries beyond it; with first 7 and sections at 0 and 5 it returns 5.
		for (int i = Math.min(first, adapter.getCount() - 1); i >= 0; i--) {
			if (adapter.isSection(i)) {
				return i;
			}
		}
		return -1;
	}

	private void updatePinned() {
		SectionAdapter adapter = getSectionAdapter();
		// Adapter positions don't count header views, so they are subtracted; a negative result
		// means a header view is on top and nothing is pinned.
		int first = getFirstVisiblePosition() - getHeaderViewsCount();
		int section = (adapter == null || getChildCount() == 0 || first < 0) ? -1 : findSection(adapter, first);
		// The section row itself, when it is the first row and fully shown, needs no pinned copy.
		if (section < 0 || (section == first && getChildAt(0).getTop() >= 0)) {
			pinnedPosition = -1;
			pinnedView = null;
			return;
		}
		if (section != pinnedPosition || pinnedView == null) {
			// A fresh view built with no convertView, not a recycled row; it is kept across frames
			// and rebuilt only when the section changes.
			pinnedView = adapter.getView(section, null, this);
			// It is never added as a child, so it is measured at the list's content width and its
			// natural height, then laid out at the origin by hand.
			int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
			int heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
			pinnedView.measure(widthSpec, heightSpec);
			pinnedView.layout(0, 0, pinnedView.getMeasuredWidth(), pinnedView.getMeasuredHeight());
			pinnedPosition = section;
		}
		// The next visible section header pushes the pinned one up.
		pinnedOffset = 0;
		int height = pinnedView.getHeight();
		// This starts at child 1 because child 0 is the row the pinned copy covers.
		for (int i = 1; i < getChildCount(); i++) {
			int position = first + i;
			if (position < adapter.getCount() && adapter.isSection(position)) {
				int top = getChildAt(i).getTop();
				if (top < height) {
					// Example: pinned height 48 with the next header's top at 20 gives offset -28,
					// so the copy is drawn 28 px higher.
					pinnedOffset = top - height;
				}
				// Only the first section row below matters; it stops there whether or not that row
				// overlaps.
				break;
			}
		}
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The rows are drawn first so the pinned copy lands on top of them.
		super.dispatchDraw(canvas);
		updatePinned();
		if (pinnedView != null) {
			int save = canvas.save();
			// The list's padding is applied so the copy lines up with the rows, and pinnedOffset
			// lifts it.
			canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
			pinnedView.draw(canvas);
			canvas.restoreToCount(save);
		}
	}

	/** The position of the section drawn pinned, -1 when none is. */
	public int getPinnedPosition() {
		return pinnedPosition;
	}
}

/*
 * Tracks one vertical drag per gesture: onTouchEvent notes where a touch began while row 0 is at
 * the top, grows the header row by half the finger's travel, and on release either pins the header
 * open and calls the listener's dismiss or folds it away. While refreshing is set, new pulls are
 * ignored until stopRefresh hides the header again.
 */
package renterix.me.vms.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

/**
 * List of local folders with a pull-to-refresh header as its first row (position 0). Pulling the
 * list down past the header's height and letting go starts a refresh and tells the listener.
 */
public class FolderListView extends ListView {
	private final TextView header;
	/**
	 * Three times 16dp in pixels; at density 2 that is 96px, the height the header reaches when
	 * fully open.
	 */
	private final int headerHeight;
	private Dismissible refreshListener;
	private boolean refreshing = false;
	/**
	 * Y where the current touch began, or -1 when row 0 was off screen at the time; -1 turns
	 * pulling off for the whole gesture.
	 */
	private float downY = -1;

	public FolderListView(Context context) {
		this(context, null);
	}

	public FolderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		headerHeight = pad * 3;
		addHeaderView(header, null, false);
		// Starts collapsed: an offset of minus the height leaves a header 0px tall.
		setHeaderOffset(-headerHeight);
	}

	public void setonRefreshListener(Dismissible listener) {
		refreshListener = listener;
	}

	public void setTipText(int resId) {
		header.setText(resId);
	}

	public int getHeaderHeight() {
		return headerHeight;
	}

	/**
	 * Moves the header: 0 shows it whole, minus its height hides it.
	 */
	public void setHeaderOffset(int offset) {
		header.setHeight(headerHeight + offset);
	}

	public void startRefresh() {
		refreshing = true;
		setHeaderOffset(0);
	}

	public void stopRefresh() {
		refreshing = false;
		setHeaderOffset(-getHeaderHeight());
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
				break;
			case MotionEvent.ACTION_MOVE:
				if (downY >= 0 && !refreshing) {
					// Half the finger's travel: with a 96px header, 100px down gives a pull of 50
					// and a 50px header, and min(0, ...) stops the growth at full height.
					int pull = (int) (ev.getY() - downY) / 2;
					setHeaderOffset(Math.min(0, pull - getHeaderHeight()));
				}
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (downY >= 0 && !refreshing) {
					// Opening needs travel of twice the header height, 192px for a 96px header; a
					// shorter or upward pull folds the header back.
					if ((ev.getY() - downY) / 2 >= getHeaderHeight()) {
						startRefresh();
						if (refreshListener != null) {
							refreshListener.dismiss();
						}
					} else {
						stopRefresh();
					}
				}
				// Cleared on every release or cancel, so the next gesture must again start with
				// row 0 at the top.
				downY = -1;
				break;
		}
		// The event always reaches ListView as well, so normal scrolling runs alongside the pull.
		return super.onTouchEvent(ev);
	}
}

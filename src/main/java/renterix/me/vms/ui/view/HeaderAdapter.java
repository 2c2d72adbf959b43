/*
 * Positions below headers.size() times numColumns belong to header rows. The rest are shifted down
 * by that count and passed to the wrapped adapter, which may be null and then adds nothing.
 * Observers register on both adapters, so a change in either reaches the grid.
 */
package renterix.me.vms.ui.view;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Puts each header of a HeaderGridView on a row of its own ahead of the wrapped adapter's items:
 * the header's container fills the row's first cell and the other cells stay empty.
 */
final class HeaderAdapter extends BaseAdapter {
	/**
	 * Kept by reference, so headers the owner adds or removes change the counts here.
	 */
	private final ArrayList<HeaderItem> headers;
	private final ListAdapter adapter;
	private int numColumns = 1;

	HeaderAdapter(ArrayList<HeaderItem> headers, ListAdapter adapter) {
		this.headers = headers;
		this.adapter = adapter;
	}

	/** Changes the row width; the grid calls it after each measure. */
	public void setNumColumns(int numColumns) {
		// Values below 1, such as GridView.AUTO_FIT, and repeats of the current value are ignored,
		// so no needless change is broadcast.
		if (numColumns >= 1 && this.numColumns != numColumns) {
			this.numColumns = numColumns;
			notifyDataSetChanged();
		}
	}

	private int headerCells() {
		// With 2 headers and 3 columns, positions 0 to 5 are header cells, and 0 and 3 are the
		// headers themselves.
		return headers.size() * numColumns;
	}

	@Override
	public int getCount() {
		return headerCells() + (adapter == null ? 0 : adapter.getCount());
	}

	@Override
	public Object getItem(int position) {
		if (position < headerCells()) {
			// Only the first cell of a header row carries the tag; the blank cells beside it give
			// null.
			return position % numColumns == 0 ? headers.get(position / numColumns).tag : null;
		}
		return adapter == null ? null : adapter.getItem(position - headerCells());
	}

	@Override
	public long getItemId(int position) {
		return position < headerCells() || adapter == null ? -1 : adapter.getItemId(position - headerCells());
	}

	@Override
	public boolean areAllItemsEnabled() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		if (position < headerCells()) {
			// Blank cells are never enabled, and a header is enabled only when its selected flag
			// is set.
			return position % numColumns == 0 && headers.get(position / numColumns).selected;
		}
		return adapter == null || adapter.isEnabled(position - headerCells());
	}

	@Override
	public int getViewTypeCount() {
		return (adapter == null ? 1 : adapter.getViewTypeCount()) + 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (position < headerCells()) {
			// AbsListView keeps header-or-footer views out of its recycler, so getView can return
			// the same container every time.
			return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
		}
		return adapter == null ? 0 : adapter.getItemViewType(position - headerCells());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (position < headerCells()) {
			ViewGroup container = headers.get(position / numColumns).container;
			if (position % numColumns == 0) {
				return container;
			}
			// An empty cell as tall as the header keeps the row height even.
			View blank = new View(parent.getContext());
			// Takes the container's current height, which is 0 until the container has been laid
			// out.
			blank.setMinimumHeight(container.getHeight());
			blank.setVisibility(View.INVISIBLE);
			return blank;
		}
		// Reached only with a non-null adapter: without one, getCount stops at the header cells.
		return adapter.getView(position - headerCells(), convertView, parent);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		super.registerDataSetObserver(observer);
		if (adapter != null) {
			// The wrapped adapter's own notifyDataSetChanged then reaches the grid directly.
			adapter.registerDataSetObserver(observer);
		}
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		super.unregisterDataSetObserver(observer);
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
	}
}

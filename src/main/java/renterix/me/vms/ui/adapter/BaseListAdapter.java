/*
 * Holds the state shared by the list adapters: a nullable item list, count and lookup methods,
 * ways to replace or extend the list, and a list of selected positions. Some of the update methods
 * call notifyDataSetChanged only when asked. Subclasses supply getView and read items and
 * selectedPositions directly. A null list counts as empty.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * base list adapter
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;
	protected List<T> items;
	/**
	 * Holds at most one position, because selectPosition clears it before adding.
	 */
	protected ArrayList<Integer> selectedPositions = new ArrayList<Integer>();
	public boolean checkable = false;

	public BaseListAdapter(Context context) {
		super();
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return (items == null ? 0 : items.size());
	};

	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	public long getItemId(int position) {
		// The row id is just the position, so ids change when the list changes.
		return position;
	}

	public final List<T> getItems() {
		return items;
	}

	public final void setItems(List<T> items, boolean notify) {
		this.items = items;
		if (notify) {
			notifyDataSetChanged();
		}
	}

	/**
	 * When a list is already held, the new items are added into that same list object, which may
	 * be the list an earlier caller passed to setItems. When no list is held, the given list is
	 * adopted as it is. Unlike appendItems, this always notifies.
	 */
	public final void addItems(List<T> items) {
		if (this.items != null) {
			this.items.addAll(items);
		} else {
			this.items = items;
		}
		notifyDataSetChanged();
	}

	public final void appendItems(List<T> items, boolean notify) {
		if (this.items != null) {
			this.items.addAll(items);
		} else {
			this.items = items;
		}
		if (notify) {
			notifyDataSetChanged();
		}
	}

	/**
	 * Drops the reference rather than emptying the list, so a list handed in earlier is left
	 * untouched and getCount returns 0.
	 */
	public final void clearItems() {
		items = null;
		notifyDataSetChanged();
	}

	/**
	 * Copies the array into a new ArrayList so later appends work on a growable list.
	 */
	public final void setItemsArray(T[] items, boolean notify) {
		ArrayList<T> itemsList = new ArrayList<T>(items.length);
		for (T item : items) {
			itemsList.add(item);
		}
		setItems(itemsList, notify);
	}

	/**
	 * Selecting a position that is already held does nothing. Otherwise the selection is reset to
	 * that one position: select 2, then 5, leaves [5]. No redraw happens here.
	 */
	public final void selectPosition(int pos) {
		if (!selectedPositions.contains(pos)) {
			selectedPositions.clear();
			selectedPositions.add(pos);
		}
	}
	public final int getSelectedPosition(){
		// Returns -1 when nothing is selected.
		return selectedPositions == null || selectedPositions.size() == 0 ? -1 : selectedPositions.get(0);
	}

	public final void clearSelection() {
		if (selectedPositions != null) {
			selectedPositions.clear();
		}
	}

	public final boolean isSelected(int pos) {
		return selectedPositions.contains(pos);
	}
}

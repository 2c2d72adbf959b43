/*
 * Shows strings for a sortable list. The row whose text equals the selected value gets a filter
 * background, and the row at the highlight position is hidden. moveItem shifts an entry through
 * repeated adjacent swaps.
 */
package renterix.me.vms.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Collections;

import renterix.me.vms.R;

public final class SortableStringAdapter extends BaseListAdapter<String> {
	private int highlightPosition = -1;
	private String selectedValue;
	private TextView textView;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Each call inflates a fresh row without reusing convertView, so the INVISIBLE state set
		// below never carries over to another position.
		View v = inflater.inflate(R.layout.sort_listitem, null);
		textView = (TextView) v.findViewById(R.id.item_text);
		String value = items.get(position);
		textView.setText(value);
		// A null selectedValue matches no row.
		if (textView.getText().toString().equals(selectedValue)) {
			textView.setBackgroundResource(R.drawable.filter_text_bg);
		} else {
			textView.setBackgroundResource(R.drawable.item_bg);
		}
		if (position == highlightPosition) {
			v.setVisibility(View.INVISIBLE);
		}
		return v;
	}

	/**
	 * Example: moving index 1 to 3 in [a,b,c,d] swaps 1-2 and then 2-3, giving [a,c,d,b]. The
	 * final set writes the moved string at newIndex, where the swaps have already placed it.
	 */
	public void moveItem(int oldIndex, int newIndex) {
		String f = items.get(oldIndex);

		int i = oldIndex;
		if (oldIndex < newIndex) {
			// swap backward
			while (i < newIndex) {
				Collections.swap(items, i, i + 1);
				i++;
			}
		} else if (oldIndex > newIndex) {
			// forward
			while (i > newIndex) {
				Collections.swap(items, i, i - 1);
				i--;
			}
		}

		items.set(newIndex, f);
	}

	public void setHighlightPosition(int highlightPosition) {
		this.highlightPosition = highlightPosition;
		notifyDataSetChanged();
	}

	protected SortableStringAdapter() {
		super(null);
	}
}

/*
 * Shows plain strings as icon-and-label rows, reusing TextHolder tags for recycled views and
 * showing the icon on each row whose position is in selectedPositions, which comes from
 * BaseListAdapter.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.vms.R;

/**
 * A adapter for simple item list. the text bind to lable and a
 * {@code icon} shown if the item is selected.
 */
public final class StringListAdapter extends BaseListAdapter<String> {

	public StringListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.list_item_icon_lable, null);
			holder = new TextHolder();
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.list_item_icon));
			holder.title = ((TextView) convertView
					.findViewById(R.id.list_item_lable));

			convertView.setTag(holder);
		} else {
			holder = (TextHolder) convertView.getTag();
		}
		String option = this.items.get(position);

		// Selection is by list position, and selectedPositions can hold several entries, so more
		// than one row can show the icon at once.
		if (this.selectedPositions.contains(position)) {
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.INVISIBLE);
		}

		holder.title.setText(option);

		return convertView;
	}

}

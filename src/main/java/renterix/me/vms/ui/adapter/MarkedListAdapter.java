/*
 * Renders PathEntry names in option rows, caching the flag icon and label in a
 * SelectableHintViewHolder stored in each row's tag. Selection comes from the inherited
 * selectedPositions set of list positions, so it follows the position, not the entry itself.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.model.PathEntry;
import renterix.me.vms.R;

/**
 * Named entries in item_option rows; the selected row shows the selected label and the flag icon.
 */
public final class MarkedListAdapter extends BaseListAdapter<PathEntry> {

	public MarkedListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectableHintViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_option, null);
			holder = new SelectableHintViewHolder();
			holder.iconView = (ImageView) convertView.findViewById(R.id.img_select_flag);
			holder.labelView = (TextView) convertView.findViewById(R.id.txt_selectable_text);
			convertView.setTag(holder);
		} else {
			holder = (SelectableHintViewHolder) convertView.getTag();
		}
		// Both states are written on every call, so a recycled row never keeps the previous row's
		// selection.
		boolean selected = selectedPositions.contains(position);
		holder.labelView.setSelected(selected);
		holder.iconView.setVisibility(selected ? View.VISIBLE : View.INVISIBLE);
		holder.labelView.setText(items.get(position).getName());
		return convertView;
	}
}

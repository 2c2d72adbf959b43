/*
 * Shows string options with the same row layout as OptionAdapter. Positions in selectedPositions
 * get a visible flag and a selected label. Unselected rows always keep the flag's space by making
 * it invisible; there is no compact style.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.vms.R;

public final class SimpleStringAdapter extends BaseListAdapter<String> {

	public SimpleStringAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleStringViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_option, null);
			viewHolder = new SimpleStringViewHolder();
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.img_select_flag);
			viewHolder.labelView = (TextView) convertView.findViewById(R.id.txt_selectable_text);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SimpleStringViewHolder) convertView.getTag();
		}
		
		String name = items.get(position);
		// selectPosition does not redraw, so a new selection shows here only after
		// notifyDataSetChanged.
		if (selectedPositions.contains(position)) {
			viewHolder.labelView.setSelected(true);
			viewHolder.iconView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.labelView.setSelected(false);
			viewHolder.iconView.setVisibility(View.INVISIBLE);
		}
		viewHolder.labelView.setText(name);
		return convertView;
	}
}

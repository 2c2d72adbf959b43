/*
 * Shows string options. A row whose position is in selectedPositions gets a visible flag and a
 * selected label. Other rows hide the flag, either keeping its space or, in compact style,
 * removing it.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.Logger;

public final class OptionAdapter extends BaseListAdapter<String> {

	/** Compact lists drop the flag's space on rows that are not selected. */
	private boolean compact = false;

	public OptionAdapter(Context context) {
		super(context);
	}

	/**
	 * Takes effect on the next getView; nothing is redrawn here.
	 */
	public final void useCompactStyle() {
		compact = true;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SelectableHintViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_option, null);
			viewHolder = new SelectableHintViewHolder();
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.img_select_flag);
			viewHolder.labelView = (TextView) convertView.findViewById(R.id.txt_selectable_text);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (SelectableHintViewHolder) convertView.getTag();
		}
		String name = items.get(position);
		if (selectedPositions.contains(position)) {
			viewHolder.labelView.setSelected(true);
			viewHolder.iconView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.labelView.setSelected(false);
			viewHolder.iconView.setVisibility(compact ? View.GONE : View.INVISIBLE);
		}
		viewHolder.labelView.setText(name);
		// Zero specs mean UNSPECIFIED, which gives the row's natural height for the debug log
		// below.
		convertView.measure(0, 0);
		Logger.debug("WithSelectedHintAdpter name=" + name  + "   convertView.getMeasuredHeight()="+convertView.getMeasuredHeight());
		return convertView;
	}
}

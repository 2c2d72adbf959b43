/*
 * Renders a list of strings, one row per item, showing a check icon for positions in the inherited
 * selected set and hiding it for all others. Rows are recycled through a holder kept in the view's
 * tag.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.vms.R;

public final class CheckableStringAdapter extends BaseListAdapter<String> {

	public CheckableStringAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CheckableStringHolder holder;
		if (convertView == null) {
			holder = new CheckableStringHolder(this);
			convertView = inflater.inflate(R.layout.list_item_checkable, null);
			holder.label = (TextView) convertView.findViewById(R.id.tv_label);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.iv_check);
			convertView.setTag(holder);
		} else {
			holder = (CheckableStringHolder) convertView.getTag();
		}
		String item = items.get(position);
		holder.label.setText(item);
		// INVISIBLE rather than GONE keeps the icon's space, so labels stay aligned whether or not
		// a row is checked.
		if (selectedPositions.contains(position)) {
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

}

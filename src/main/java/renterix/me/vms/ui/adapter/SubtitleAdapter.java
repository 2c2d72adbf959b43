/*
 * Lists online subtitles by name and marks the selected ones. A position found in the inherited
 * selectedPositions set puts both the check view and the name into the selected state, which the
 * row layout can style. Other positions clear that state, so recycled rows never keep an old
 * selection.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitleList;
import renterix.me.vms.R;

public final class SubtitleAdapter extends BaseListAdapter<SelveVelMode$OnlineSubtitleList> {

	public SubtitleAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SubtitleHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.remote_subtitle_item, null);
			holder = new SubtitleHolder(this);
			holder.name = (TextView) convertView.findViewById(R.id.subtitle_name);
			holder.check = (ImageView) convertView.findViewById(R.id.remote_subtitle_selected);
			convertView.setTag(holder);
		} else {
			holder = (SubtitleHolder) convertView.getTag();
		}

		SelveVelMode$OnlineSubtitleList subtitle = items.get(position);
		holder.name.setText(subtitle.name);

		if (selectedPositions.contains(position)) {
			holder.check.setSelected(true);
			holder.name.setSelected(true);
		} else {
			holder.check.setSelected(false);
			holder.name.setSelected(false);
		}

		return convertView;
	}
}

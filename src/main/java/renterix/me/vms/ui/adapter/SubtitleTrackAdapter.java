/*
 * Lists subtitle tracks by language in icon-and-label rows, marking the row whose track index
 * equals the selected track's index; each row also carries its SubtitleTrack under list_item_tag1.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.selvevel.lib.rpc.SubtitleTrack;

import renterix.me.vms.R;

public final class SubtitleTrackAdapter extends
		BaseListAdapter<SubtitleTrack> {

	/**
	 * Null until setSelected is called, and while null no row shows the icon; the match is made on
	 * index, not on the object itself.
	 */
	private SubtitleTrack selected;

	public SubtitleTrackAdapter(Context context) {
		super(context);
	}

	public void setSelected(SubtitleTrack selected) {
		this.selected = selected;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageTextHolder2 holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.list_item_icon_lable, null);
			holder = new ImageTextHolder2();
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.list_item_icon));
			holder.title = ((TextView) convertView
					.findViewById(R.id.list_item_lable));

			convertView.setTag(holder);
		} else {
			holder = (ImageTextHolder2) convertView.getTag();
		}
		SubtitleTrack op = this.items.get(position);

		holder.title.setText(op.language);
		if (this.selected != null && this.selected.index == op.index) {
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.INVISIBLE);
		}
		// Stored under its own key beside the holder tag, so both survive view recycling.
		convertView.setTag(R.id.list_item_tag1, op);

		return convertView;
	}
}

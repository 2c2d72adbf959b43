/*
 * Shows audio tracks as icon-and-label rows, each labelled with the track's language, with the
 * icon visible only where the track's index equals selectedIndex. Recycled rows reuse an
 * AudioTrackHolder kept as the view tag, and each row also carries its AudioTrack under
 * list_item_tag1.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.selvevel.lib.rpc.AudioTrack;

import renterix.me.vms.R;

public final class AudioTrackAdapter extends BaseListAdapter<AudioTrack> {
	/**
	 * Compared with AudioTrack.index, not the list position; it starts at 0, so a track with index
	 * 0 shows as selected until setSelectedIndex is called.
	 */
	private int selectedIndex = 0;

	public AudioTrackAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AudioTrackHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(
					R.layout.list_item_icon_lable, null);
			holder = new AudioTrackHolder();
			holder.icon = ((ImageView) convertView
					.findViewById(R.id.list_item_icon));
			holder.title = ((TextView) convertView
					.findViewById(R.id.list_item_lable));

			convertView.setTag(holder);
		} else {
			holder = (AudioTrackHolder) convertView.getTag();
		}
		AudioTrack op = this.items.get(position);
		String sub = op.language;
		if (this.selectedIndex == op.index) {
			holder.icon.setVisibility(View.VISIBLE);
		} else {
			holder.icon.setVisibility(View.INVISIBLE);
		}
		holder.title.setText(sub);
		convertView.setTag(R.id.list_item_tag1, op);

		return convertView;
	}

	/**
	 * Redraws all rows so the icon moves to the newly matching track at once.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
		notifyDataSetChanged();
	}

}

/*
 * Binds a list of PathInfo audio entries to icon-and-label rows, reusing inflated rows through an
 * AudioTrackHolder kept in each view's tag. setSelectedIndex stores the index and redraws the
 * list, and getView shows the icon on every entry whose count matches it.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import renterix.me.vms.R;
import renterix.me.vms.lib.model.PathInfo;

/**
 * Audio streams offered for a download: each row shows the stream's label, and a check icon on
 * the stream whose count equals the selected index.
 */
public final class AudioListAdapter extends BaseListAdapter<PathInfo> {
	/**
	 * Starts at 0, so an entry with count 0 shows the icon before any selection is made.
	 */
	private int selectedIndex = 0;

	public AudioListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AudioTrackHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_icon_lable, null);
			holder = new AudioTrackHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.list_item_icon);
			holder.title = (TextView) convertView.findViewById(R.id.list_item_lable);
			convertView.setTag(holder);
		} else {
			holder = (AudioTrackHolder) convertView.getTag();
		}
		PathInfo audio = this.items.get(position);
		// INVISIBLE rather than GONE keeps the icon's space, so labels stay aligned.
		holder.icon.setVisibility(this.selectedIndex == audio.count ? View.VISIBLE : View.INVISIBLE);
		holder.title.setText(audio.label);
		return convertView;
	}

	/**
	 * Compared against PathInfo.count, not the list position.
	 */
	public void setSelectedIndex(int index) {
		this.selectedIndex = index;
		notifyDataSetChanged();
	}
}

/*
 * Binds episode details to checkable rows, labeling each one by disc and playlist or by episode
 * number. Selection comes from the key set passed to setSelectedKeys. A selected item that is also
 * in the data API's download set is shown unchecked in a separate color. Each item's key is its y
 * field, or its F path when y is empty.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;

import jsonrpc.api.call.model.VideoModel$EpisodeDetail;
import jsonrpc.api.call.model.VideoModel$PlayList;
import renterix.me.phone.R;
import renterix.me.vms.lib.remote.ApiImplFactory;

public final class EpisodeListAdapter extends
		BaseFileListAdapter<VideoModel$EpisodeDetail> {

	/**
	 * Null until setSelectedKeys is called; until then every row shows unchecked.
	 */
	private HashSet<String> selectedKeys;

	public EpisodeListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		EpisodeViewHolder holder = null;

		if (view == null) {
			view = inflater.inflate(R.layout.episode_list_textview, parent,
					false);
			holder = new EpisodeViewHolder(this);

			holder.checkBox = (CheckBox) view.findViewById(R.id.check_episode);
			holder.label = (TextView) view.findViewById(R.id.episode_text);
			holder.row = (RelativeLayout) view.findViewById(R.id.row);
			view.setTag(holder);
		} else {
			holder = (EpisodeViewHolder) view.getTag();
		}

		VideoModel$EpisodeDetail ed = items.get(position);
		Integer season = ed.t;

		List<VideoModel$PlayList> playLists = ed.w;
		// Fetched from the data API for every row, but only consulted for selected rows.
		HashSet<String> playedKeys = ApiImplFactory.getDataApi(
				context.getApplicationContext()).getDownloadSet();
		// A positive disc number means disc numbering. Otherwise the episode number is shown.
		if (season != null && season > 0) {

			if (playLists == null || playLists.size() == 0) {
				String seasonstr = "Disc " + season;
				holder.label.setText(seasonstr);
			} else {

				// ed.x must be a valid index into playLists.
				VideoModel$PlayList pl = playLists.get(ed.x);

				// e.g. disc 2 with playlist name "3" gives "D2-T3".
				String seasonstr = "D" + season + "-T" + pl.name;
				holder.label.setText(seasonstr);
			}

		} else {
			int episodeno = ed.h;
			if (playLists == null || playLists.size() == 0) {

				// Pads single-digit episodes, e.g. 7 becomes "07" while 12 stays "12".
				if (episodeno < 10) {
					holder.label.setText("0" + episodeno);
				} else
					holder.label.setText(String.valueOf(episodeno));

			} else {

				VideoModel$PlayList pl = playLists.get(ed.x);
				holder.label.setText("T" + pl.name);
			}
		}

		String path = ed.F;
		String key = ed.y;
		if (TextUtils.isEmpty(key)) {
			key = path;
		}
		// check the item is seleted
		if (selectedKeys != null && selectedKeys.contains(key)) {

			holder.checkBox.setChecked(true);
			holder.label.setTextColor(context.getResources().getColor(
					R.color.btn1));

			// A selected key that is also in the download set ends up unchecked and drawn in the
			// payedkey color.
			if (playedKeys != null && playedKeys.size() > 0) {
				if (playedKeys.contains(key)) {
					holder.checkBox.setChecked(false);
					holder.label.setTextColor(context.getResources().getColor(
							R.color.payedkey));
				}
			}
		} else {
			// Both check state and color are reset here because rows are recycled.
			holder.checkBox.setChecked(false);
			holder.label.setTextColor(context.getResources().getColor(
					R.color.setting_key));
		}
		return view;
	}

	public void setSelectedKeys(HashSet<String> keys) {
		this.selectedKeys = keys;

	}
}

/*
 * Binds season groups to rows titled from the episode_season_info string. Positions in the
 * inherited selectedPositions set show their divider in the btn1 color, and all other positions
 * hide it. The divider's tag records that choice as a Boolean.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jsonrpc.api.call.model.SelveVelMode$EpisondesData;
import renterix.me.phone.R;

public final class GroupListAdapter extends
		BaseListAdapter<SelveVelMode$EpisondesData> {

	public GroupListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;

		EpisodeHolder2 holder = null;
		if (view == null) {
			view = inflater.inflate(R.layout.episode_list_group, null);
			holder = new EpisodeHolder2(this);

			holder.title = (TextView) view.findViewById(R.id.episode_title);
			holder.divider = (View) view.findViewById(R.id.episode_line);
			view.setTag(holder);

		} else {
			holder = (EpisodeHolder2) view.getTag();
		}

		SelveVelMode$EpisondesData group = items.get(position);

		String epsc = context.getResources().getString(
				R.string.episode_season_info);

		// The "|" placeholder takes the season value, e.g. season 2 fills in "2".
		epsc = epsc.replace("|", group.season + "");

		holder.title.setText(epsc);

		if (!selectedPositions.contains(position)) {
			holder.divider.setVisibility(View.GONE);
			holder.title.setTextColor(context.getResources().getColor(
					R.color.setting_key));

			// Stores Boolean false in the tag to match the hidden divider.
			holder.divider.setTag(Boolean.parseBoolean("false"));
		} else {
			holder.divider.setVisibility(View.VISIBLE);
			holder.title
					.setTextColor(context.getResources().getColor(R.color.btn1));

			holder.divider.setTag(Boolean.parseBoolean("true"));
		}
		return view;
	}

}

/*
 * Binds private video path entries to rows. Field c sets the title and field d, turned into text,
 * sets the status line. The thumbnail and icon views are cached but not set here, so they show
 * what the layout defines.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jsonrpc.api.call.model.VideoModel$PrivVideoPaths;

import renterix.me.vms.R;
import renterix.me.vms.ui.view.FoldingLineTextView;

public final class PrivVideoPathAdapter extends BaseListAdapter<VideoModel$PrivVideoPaths> {

	public PrivVideoPathAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final VideoModel$PrivVideoPaths videoPaths = (VideoModel$PrivVideoPaths) getItem(position);
		PrivVideoPathViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_priv_path, null);
			viewHolder = new PrivVideoPathViewHolder();
			viewHolder.thumbView = (ImageView) convertView.findViewById(R.id.img_thumb);
			viewHolder.titleView = (FoldingLineTextView) convertView.findViewById(R.id.txt_primary);
			viewHolder.subtitleView = (TextView) convertView.findViewById(R.id.txt_status);
			viewHolder.iconView = (ImageView) convertView.findViewById(R.id.img_path_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PrivVideoPathViewHolder) convertView.getTag();
		}
		viewHolder.titleView.setText(videoPaths.c);
		// Joining with an empty string turns any value into text; a null becomes "null".
		viewHolder.subtitleView.setText(videoPaths.d + "");
		return convertView;
	}

}

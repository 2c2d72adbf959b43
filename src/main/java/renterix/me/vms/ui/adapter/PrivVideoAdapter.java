/*
 * Binds private videos to rows with a thumbnail, title, duration, play icon and two action
 * buttons, and is itself the click listener for those three controls. Each control's tag holds its
 * row position. A play icon tap toggles which row shows its action layout, and an action button
 * tap reports the position to itemActionListener and closes the layout. setLocked disables the
 * first button on every row. The second button is disabled when field i is in the data API's
 * download set.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashSet;

import jsonrpc.api.call.model.VideoModel$PrivVideo;

import renterix.me.vms.R;
import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.lib.util.StringUtils;
import renterix.me.vms.ui.view.FoldingLineTextView;

public final class PrivVideoAdapter extends BaseListAdapter<VideoModel$PrivVideo>
		implements View.OnClickListener {

	/**
	 * Position whose action layout is open, or -1 for none; at most one row is open at a time.
	 */
	private int selectedPosition = -1;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	public ItemActionListener2 itemActionListener;
	private boolean locked = false;

	public PrivVideoAdapter(Context context) {
		super(context);
		this.imageLoader = ImageLoader.getInstance();
		this.displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final VideoModel$PrivVideo video = (VideoModel$PrivVideo) getItem(position);
		PrivVideoViewHolder viewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_privvideo, null);
			viewHolder = new PrivVideoViewHolder();
			viewHolder.thumbView = (ImageView) convertView.findViewById(R.id.img_thumb);
			viewHolder.titleView = (FoldingLineTextView) convertView.findViewById(R.id.txt_primary);
			viewHolder.durationView = (TextView) convertView.findViewById(R.id.txt_sub);
			viewHolder.playIconView = (ImageView) convertView.findViewById(R.id.img_playaction);
			viewHolder.actionLayout = (LinearLayout) convertView.findViewById(R.id.ll_action);
			viewHolder.firstButton = (ImageButton) convertView.findViewById(R.id.btn_action1);
			viewHolder.secondButton = (ImageButton) convertView.findViewById(R.id.btn_action2);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PrivVideoViewHolder) convertView.getTag();
		}

		viewHolder.titleView.setText(video.c);

		String imgUrl = video.h;
		Integer duration = video.e;

		// The duration is multiplied by 1000 before formatting, so 90 becomes 90000. The long
		// literal keeps large values from overflowing int. A null or -1 duration shows
		// formatDuration(0).
		if (duration != null && duration != -1) {
			viewHolder.durationView
					.setText(StringUtils.formatDuration(duration * 1000L));
		} else {
			viewHolder.durationView.setText(StringUtils.formatDuration(0L));
		}

		String abUrl = jsonrpc.api.util.ImageUrlBuilder.build(imgUrl);
		imageLoader.displayImage(abUrl, viewHolder.thumbView, displayOptions);

		boolean isMovieBar = PlaybackState.getInstance().isMovieBar();
		// INVISIBLE hides the play icon but keeps its space whenever the movie bar is active.
		viewHolder.playIconView.setVisibility(isMovieBar ? View.INVISIBLE
				: View.VISIBLE);
		
		if(locked){
			viewHolder.firstButton.setEnabled(false);
		}else{
			viewHolder.firstButton.setEnabled(true);
		}
		
		// Tags are rewritten on every bind, because a recycled view still carries the position of
		// the row it last showed. onClick reads these tags back.
		viewHolder.playIconView.setTag(position);
		viewHolder.actionLayout.setTag(position);
		viewHolder.firstButton.setTag(position);
		viewHolder.secondButton.setTag(position);

		viewHolder.playIconView.setOnClickListener(this);
		viewHolder.firstButton.setOnClickListener(this);
		viewHolder.secondButton.setOnClickListener(this);

		viewHolder.actionLayout
				.setVisibility(position == selectedPosition ? View.VISIBLE
						: View.GONE);
		viewHolder.playIconView.setSelected(position == selectedPosition);

		// The set is fetched on every bind, so a change to it shows on the next redraw.
		HashSet<String> favoritesSet = ApiImplFactory.getDataApi(
				context.getApplicationContext()).getDownloadSet();
		if (favoritesSet != null) {
			String mpathMd5 = video.i;
			if (favoritesSet.contains(mpathMd5)) {
				viewHolder.secondButton.setEnabled(false);
			} else {
				viewHolder.secondButton.setEnabled(true);
			}
		} else {
			viewHolder.secondButton.setEnabled(true);
		}
		return convertView;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		Integer tag = (Integer) v.getTag();

		switch (id) {
		case R.id.img_playaction:
			// Tapping the open row's icon closes it, and tapping any other row's icon opens that
			// row. With 3 open, tapping 3 gives -1 and tapping 5 gives 5.
			selectedPosition = (tag == selectedPosition) ? -1 : tag;
			notifyDataSetChanged();
			break;
		case R.id.btn_action1:
			// Without a listener the tap does nothing and the layout stays open.
			if (itemActionListener != null) {
				itemActionListener.onPrimaryAction(tag);
				selectedPosition = -1;
				notifyDataSetChanged();
			}
			break;
		case R.id.btn_action2:
			if (itemActionListener != null) {
				itemActionListener.onSecondaryAction(tag);
				selectedPosition = -1;
				notifyDataSetChanged();
			}
			break;
		}
	}

	public void setLocked(boolean locked){
		this.locked = locked;
		notifyDataSetChanged();
	}
}

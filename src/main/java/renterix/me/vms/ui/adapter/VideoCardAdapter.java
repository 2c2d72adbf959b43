package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import jsonrpc.api.util.ImageUrlBuilder;
import renterix.me.vms.R;
import renterix.me.vms.bean.VideoCardItem;

/**
 * Adapter for video cards. The card whose video id equals the selected key shows a check mark.
 */
public class VideoCardAdapter extends BaseListAdapter<VideoCardItem> {

	public static final String TAG = VideoCardAdapter.class.getSimpleName();

	private String selectedKey = null;

	/**
	 * Shared display options for all cards, using the movie_default drawable as the placeholder
	 * image in three slots.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.movie_default)
			.showImageOnFail(R.drawable.movie_default)
			.showImageOnLoading(R.drawable.movie_default)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.resetViewBeforeLoading(true)
			.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	public VideoCardAdapter(Context context) {
		super(context);
	}

	/**
	 * Null clears the selection. Call notifyDataSetChanged afterwards for the change to show.
	 */
	public final void setSelectedKey(String key)
	{
		this.selectedKey = key;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoCardHolder holder;

		if (convertView == null) {
			convertView = ViewInflater.inflate(R.layout.video_card_item, null);
			holder = new VideoCardHolder(this);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.video_card_thumbnail);
			holder.subtitle = (TextView) convertView.findViewById(R.id.video_card_subtitle);
			holder.title = (TextView) convertView.findViewById(R.id.video_card_title);
			holder.check = (ImageView) convertView.findViewById(R.id.video_card_check);
			convertView.setTag(holder);
		} else {
			holder = (VideoCardHolder) convertView.getTag();
		}

		VideoCardItem jpcVideoDetail = items.get(position);

		String videoServer = jpcVideoDetail.detail.info.server;
		String mvid = jpcVideoDetail.detail.info.mvid;
		String videoId = jpcVideoDetail.video.getId();
		String imageId = jpcVideoDetail.detail.info.imageId;
		// The thumbnail URL is built from the detail's server, mvid and image id.
		String imagePath = ImageUrlBuilder.buildThumbnailUrl(videoServer, mvid, imageId);

		ImageLoader.getInstance().displayImage(imagePath, holder.thumbnail, displayOptions);

		holder.title.setText(jpcVideoDetail.video.getTitle());
		holder.subtitle.setText(jpcVideoDetail.detail.info.description);

		// Visibility is set on every bind, so recycled cards do not keep a stale check mark.
		boolean visible = selectedKey != null && selectedKey.equals(videoId);
		holder.check.setVisibility(visible ? View.VISIBLE : View.GONE);

		return convertView;
	}

}

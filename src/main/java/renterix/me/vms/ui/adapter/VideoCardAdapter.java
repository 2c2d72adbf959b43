/*
 * Builds one card per PlayItem showing the playing title, the server's name and an image of what
 * is playing. The image loads asynchronously, with the movie_default drawable as its placeholder.
 * Rows are recycled through a VideoCardHolder in the view tag. Each bind reads the request's
 * PlaybackInfo for title, thumbnail, host and port.
 */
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
import org.selvevel.lib.rpc.PlaybackInfo;
import renterix.me.vms.R;
import renterix.me.vms.bean.PlayItem;

/**
 * Adapter for the boxes found playing. The card of the box whose address equals the selected key
 * shows a check mark.
 */
public class VideoCardAdapter extends BaseListAdapter<PlayItem> {

	public static final String TAG = VideoCardAdapter.class.getSimpleName();

	/**
	 * This key is compared with each item's server IP, and null marks no card. setSelectedKey only
	 * stores it, so the marks change when rows are next drawn.
	 */
	private String selectedKey = null;

	/**
	 * Images are cached in memory and on disk and decoded downsampled by an integer factor in
	 * two-byte-per-pixel RGB_565. The recycled view is cleared before each load.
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

	public final void setSelectedKey(String key)
	{
		this.selectedKey = key;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoCardHolder holder;

		if (convertView == null) {
			convertView = inflater.inflate(R.layout.video_card_item, null);
			holder = new VideoCardHolder(this);
			holder.thumbnail = (ImageView) convertView.findViewById(R.id.video_card_thumbnail);
			holder.subtitle = (TextView) convertView.findViewById(R.id.video_card_subtitle);
			holder.title = (TextView) convertView.findViewById(R.id.video_card_title);
			holder.check = (ImageView) convertView.findViewById(R.id.video_card_check);
			convertView.setTag(holder);
		} else {
			holder = (VideoCardHolder) convertView.getTag();
		}

		PlayItem playItem = items.get(position);

		PlaybackInfo info = playItem.request.playInfo;
		String videoId = playItem.server.getIp();
		// The thumbnail is an image of the media server the box plays from; none shows the
		// placeholder.
		String imagePath = info.thumbnail == null ? null : ImageUrlBuilder.build(info.thumbnail, info.host, info.port);

		ImageLoader.getInstance().displayImage(imagePath, holder.thumbnail, displayOptions);

		holder.title.setText(info.title);
		holder.subtitle.setText(playItem.server.getName());

		boolean visible = selectedKey != null && selectedKey.equals(videoId);
		holder.check.setVisibility(visible ? View.VISIBLE : View.GONE);

		return convertView;
	}

}

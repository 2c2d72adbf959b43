package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import jsonrpc.api.call.model.ChannelsModel$FileItem;
import jsonrpc.api.util.ImageUrlBuilder;
import renterix.me.phone.R;

/**
 * Grid adapter of add-on sources and channel folders: each cell shows the item's poster and name.
 */
public final class ThumbnailAdapter extends BaseListAdapter<ChannelsModel$FileItem> {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Shared by all cells: images are cached in memory and on disk, the folder icon shows while
	 * loading, for an empty URI and on failure, and the view is cleared before each load so a
	 * recycled cell does not show the previous poster.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
			.showImageOnLoading(R.drawable.channel_file_icon_folder).showImageForEmptyUri(R.drawable.channel_file_icon_folder)
			.showImageOnFail(R.drawable.channel_file_icon_folder).considerExifParams(true).resetViewBeforeLoading(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();

	public ThumbnailAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView poster;
		TextView name;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.gridiview_item_addons, null);
		}
		poster = (ImageView) convertView.findViewById(R.id.addon_poster);
		name = (TextView) convertView.findViewById(R.id.addon_name);

		ChannelsModel$FileItem item = items.get(position);
		name.setText(TextUtils.isEmpty(item.label) ? item.name : item.label);
		String url = item.thumbnail;
		if (TextUtils.isEmpty(url)) {
			// A null or empty thumbnail becomes an empty URI, which the loader answers with the
			// folder icon.
			url = "";
		} else if (!url.startsWith("http://")) {
			url = ImageUrlBuilder.build(url);
		}
		imageLoader.displayImage(url, poster, displayOptions);
		return convertView;
	}
}

/*
 * Shows each channel file item as a row with its label and, when the item carries a thumbnail, an
 * icon loaded asynchronously through the shared Universal Image Loader instance. getView recycles
 * rows through a ChannelFileHolder kept in the view tag, so each row is inflated and its views
 * looked up only once. The folder drawable stands in while the icon loads, when the URI is empty
 * and when loading fails.
 */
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
import renterix.me.vms.R;

public final class ChannelFileAdapter extends BaseListAdapter<ChannelsModel$FileItem> {

	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Images are cached in memory and on disk and decoded downsampled by an integer factor. They
	 * use RGB_565, two bytes per pixel instead of four. resetViewBeforeLoading clears a recycled
	 * icon before the new load starts.
	 */
	protected DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true).cacheOnDisk(true)
			.showImageOnLoading(R.drawable.channel_file_icon_folder)
			.showImageForEmptyUri(R.drawable.channel_file_icon_folder)
			.showImageOnFail(R.drawable.channel_file_icon_folder)
			.imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
			.considerExifParams(true)
			.resetViewBeforeLoading(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();

	/**
	 * Constructor
	 *
	 * @param context The current context
	 */
	public ChannelFileAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChannelFileHolder holder;

		if (convertView == null) {
			holder = new ChannelFileHolder(this);
			convertView = inflater.inflate(R.layout.channel_file_browser_list_item, null);
			holder.icon = (ImageView) convertView.findViewById(R.id.channel_source_icon);
			holder.name = (TextView) convertView.findViewById(R.id.channel_source_name);
			convertView.setTag(holder);
		} else {
			holder = (ChannelFileHolder) convertView.getTag();
		}

		ChannelsModel$FileItem item = items.get(position);
		holder.name.setText(item.label);
		if (!TextUtils.isEmpty(item.thumbnail)) {
			String path = item.thumbnail.startsWith("http://") ? item.thumbnail : ImageUrlBuilder.buildUrl(items.get(position).thumbnail);
			imageLoader.displayImage(path, holder.icon, displayOptions);
		}

		return convertView;
	}
}

/*
 * Binds file items to rows that show a name, a flag icon and a cover image. The cover is loaded
 * asynchronously by the shared ImageLoader instance. Covers are cached in memory and on disk,
 * downsampled by powers of two and decoded as RGB_565. The view is reset before each load, so a
 * recycled row does not briefly show the previous cover.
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

import renterix.me.vms.R;

/**
 * Shows file items with a cover image and a name. Cover URLs are either used as given or passed
 * through jsonrpc.api.util.ImageUrlBuilder.build.
 */
public final class FileItemAdapter extends
		BaseListAdapter<ChannelsModel$FileItem> {

	private ImageLoader imageLoader;
	protected DisplayImageOptions imageOptions;

	public FileItemAdapter(Context context) {
		super(context);
		imageLoader = ImageLoader.getInstance();
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT)
				.considerExifParams(true).resetViewBeforeLoading(true).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		FileItemViewHolder viewHolder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_file_manage, null);
			viewHolder = new FileItemViewHolder(this);
			viewHolder.coverView = (ImageView) convertView
					.findViewById(R.id.img_cover_small);
			viewHolder.flagView = (ImageView) convertView.findViewById(R.id.img_file_flag);
			viewHolder.nameView = (TextView) convertView
					.findViewById(R.id.txt_name);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (FileItemViewHolder) convertView.getTag();
		}
		// Reads items directly, relying on the list view asking only for positions below getCount.
		ChannelsModel$FileItem fileItemModel = items
				.get(position);
		// Field b fills the name view, and field f decides whether the flag shows or is removed
		// from the layout.
		viewHolder.nameView.setText(fileItemModel.b);
		viewHolder.flagView
				.setVisibility(fileItemModel.f ? View.VISIBLE : View.GONE);
		if (!TextUtils.isEmpty(fileItemModel.d)) {
			String url;
			if (fileItemModel.d.startsWith("http://")) {
				url = fileItemModel.d;
			} else {
				url = jsonrpc.api.util.ImageUrlBuilder
						.build(items.get(position).d);
			}
			imageLoader.displayImage(url,
					viewHolder.coverView, imageOptions);
		}
		return convertView;
	}

}

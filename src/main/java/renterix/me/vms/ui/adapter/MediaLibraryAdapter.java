/*
 * Lists media libraries with a title and a cover. The title depends on the library's type and
 * whether it is custom: a built-in personal library shows a fixed localized string, and a built-in
 * commercial library keeps its own name unless that name is the default English one, which is
 * swapped for a localized menu string. Every other library shows its own name. The cover comes
 * from the first thumbnail's URL when one is present.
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

import jsonrpc.api.util.ImageUrlBuilder;
import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;

import renterix.me.vms.R;
import renterix.me.vms.lib.util.Logger;

public final class MediaLibraryAdapter extends BaseListAdapter<SelveVelMode$MediaLibrary> {
	/**
	 * Type string that marks the built-in personal library.
	 */
	private final String personalType = "personal";
	protected DisplayImageOptions imageOptions;

	public MediaLibraryAdapter(Context context) {
		super(context);
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).resetViewBeforeLoading(true).imageScaleType(com.nostra13.universalimageloader.core.assist.ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MediaLibraryHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.home_list_item, null);
			holder = new MediaLibraryHolder(this);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.title_view);
			holder.coverView = (ImageView) convertView
					.findViewById(R.id.cover_poster);
			convertView.setTag(holder);
		} else {
			holder = (MediaLibraryHolder) convertView.getTag();
		}
		SelveVelMode$MediaLibrary media = items.get(position);
        Logger.debug("HomePageMediaAdapter：media.name=" + media.name);
        // media.type must be non-null, since equals is called on it directly.
        if ((media.type.equals(personalType)) && !media.isCustomLib) {
            holder.titleView.setText(context.getResources().getString(R.string.personal_media));
        } else if ((media.type.equals("commercial")) && !media.isCustomLib) {
        	String lib = context.getResources().getString(R.string.dvbs_menu_name);
            // Example: a commercial library named "Commercial Library" shows the localized menu
            // name, while one named "Sports" shows "Sports".
            holder.titleView.setText(!"Commercial Library".equals(media.name) ? media.name : lib);
        } else {
        	 holder.titleView.setText(media.name);
        }

        // The cover loads from the first thumbnail's path on the server, when it has one.
        ImageLoader.getInstance().cancelDisplayTask(holder.coverView);
        // Cancelling the pending load and clearing the image first stops a recycled row from
        // showing, or later receiving, the previous library's cover.
        holder.coverView.setImageDrawable(null);
        if (media.thumbnails.size() > 0) {
            boolean b = !TextUtils.isEmpty(media.thumbnails.get(0).thumbnailUrl);
            Logger.debug("HomePageMediaAdapter：isEmpty=" + b);
            if (b) {
                String path = ImageUrlBuilder.build(media.thumbnails.get(0).thumbnailUrl);
                Logger.debug("HomePageMediaAdapter：path=" + path);
                ImageLoader.getInstance().displayImage(path, holder.coverView, imageOptions);
            }
        }

		return convertView;
	}
}

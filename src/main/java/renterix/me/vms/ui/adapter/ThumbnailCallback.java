/*
 * Receives a loaded thumbnail for a download row and sets it on that row's holder. It does so only
 * while the list still holds a view tagged with the requested key and the bitmap is non-null.
 */
package renterix.me.vms.ui.adapter;

import android.graphics.Bitmap;
import android.widget.ImageView;

import renterix.me.vms.lib.manager.BitmapCallback;

final class ThumbnailCallback implements BitmapCallback {
    final VideoViewHolder holder;
    final VideoListAdapter adapter;

    ThumbnailCallback(VideoListAdapter videoListAdapter, VideoViewHolder videoViewHolder) {
        this.adapter = videoListAdapter;
        this.holder = videoViewHolder;
    }

	@Override
	public void onBitmap(Bitmap bm, String tag) {
        ImageView img = (ImageView) adapter.listView.findViewWithTag(tag);
        if (img != null && bm != null) {
            holder.thumbnail.setImageBitmap(bm);
        }
	}

}

/*
 * Caches a grid cell's thumbnail, title and count badge views, along with the adapter that created
 * it, for reuse.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

public final class ThumbnailHolder {
	public ImageView thumbnail;
	public TextView titleView;
	public TextView countView;
	final LoadMoreAdapter adapter;

    public ThumbnailHolder(LoadMoreAdapter loadMoreAdapter) {
        this.adapter = loadMoreAdapter;
    }
}

/*
 * Grid adapter for composite videos. A null item marks the load-more footer slot, and any other
 * item is drawn by the shared thumbnail binder.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jsonrpc.api.call.model.VideoModel$CompositeVideo;

public final class CompositeVideoAdapter extends
		LoadMoreAdapter<VideoModel$CompositeVideo> {

	public CompositeVideoAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		VideoModel$CompositeVideo item = items.get(position);
        if (item == null) {
            return obtainFootView(parent);
        }
        String title = item.title;
        String cover = item.thumbnail;
        // The count badge shows only for groups of two or more that are not TV shows; for example,
        // count 3 with type "movie" shows "3", while count 1 shows nothing.
        boolean showRefCount = item.count > 1 && !"tvshow".equals(item.type);
        int refCount = item.count;
        String label = item.label;
        return bindItem(convertView, title, cover, showRefCount, refCount);
    }
}

/*
 * Binds composite video items to grid cells through the inherited bindItem, and hands the last
 * position to the footer view when load-more is on.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jsonrpc.api.call.model.VideoModel$CompositeVideo;

/**
 * Paged grid of composite videos (shows, sets, movies, videos); the last row is the load-more
 * footer while more pages exist.
 */
public final class MovieAdapter extends LoadMoreAdapter<VideoModel$CompositeVideo> {

    public MovieAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // With load-more on, the element at items' last index is never bound; that slot is drawn
        // as the footer.
        if (getLoadMore() && position == items.size() - 1) {
            return obtainFootView(parent);
        }
        VideoModel$CompositeVideo item = items.get(position);
        // Sets of more than one movie show how many they hold, as on the home page.
        boolean showRefCount = item.count > 1 && !"tvshow".equals(item.type);
        return bindItem(convertView, item.title, item.thumbnail, showRefCount, item.count);
    }
}

/*
 * Binds each TV show's K field and thumbnail through the inherited bindItem with no count badge;
 * with load-more on, the last item is drawn by obtainFootView instead.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jsonrpc.api.call.model.VideoModel$TVShowDetail;

/**
 * Paged grid of TV shows; the last row is the load-more footer while more pages exist.
 */
public final class TvShowAdapter extends LoadMoreAdapter<VideoModel$TVShowDetail> {

    public TvShowAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getLoadMore() && position == items.size() - 1) {
            return obtainFootView(parent);
        }
        VideoModel$TVShowDetail show = items.get(position);
        return bindItem(convertView, show.K, show.thumbnail, false, 0);
    }
}

/*
 * Binds each movie's title and thumbnail through bindItem with no count badge; load-more is turned
 * off in the constructor, so every position is drawn as a movie.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jsonrpc.api.call.model.VideoModel$MovieDetail;

/**
 * Grid of the movies of one set; the whole set is shown, with no footer.
 */
public final class MovieGridAdapter extends LoadMoreAdapter<VideoModel$MovieDetail> {

    public MovieGridAdapter(Context context) {
        super(context);
        setLoadMore(false);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VideoModel$MovieDetail movie = items.get(position);
        return bindItem(convertView, movie.title, movie.thumbnail, false, 0);
    }
}

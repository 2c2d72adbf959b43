/*
 * Binds movies to rows through the inherited bindItem, passing title, thumbnail, favourite flag
 * and play count. While load-more is on, the last position shows the footer view instead of a
 * movie.
 */
package renterix.me.vms.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import jsonrpc.api.call.model.VideoModel$MovieDetail;

public final class MovieDetailAdapter extends LoadMoreAdapter<VideoModel$MovieDetail> {

    public MovieDetailAdapter(Context context) {
        super(context);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (getLoadMore() && position == items.size() - 1) {
            return obtainFootView(parent);
        }
        VideoModel$MovieDetail movie = items.get(position);
        String thumb = movie.thumbnail;
        String title = movie.title;
        int playCount = movie.playcount;
        // A null favourite counts as not favourite.
        boolean favorite = movie.favorite == null ? false : movie.favorite.booleanValue();
        String label = movie.label;

        return bindItem(convertView, title, thumb, favorite, playCount);
    }
}

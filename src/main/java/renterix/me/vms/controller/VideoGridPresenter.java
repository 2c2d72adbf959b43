/*
 * Shows the app's cached movie or TV show list in a grid. The public type field decides which one:
 * type_tvshow uses TvShowAdapter with VMSApp's tvShows, and any other value, null included, uses
 * MovieDetailAdapter with its movies. type must be set before initAdapters, and initAdapters must
 * run before bindViews15, which fills the adapter that initAdapters created.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import java.net.SocketTimeoutException;
import java.util.List;

import jsonrpc.api.call.model.VideoModel$MovieDetail;
import jsonrpc.api.call.model.VideoModel$TVShowDetail;
import jsonrpc.api.exception.RpcException;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.ui.adapter.MovieDetailAdapter;
import renterix.me.vms.ui.adapter.TvShowAdapter;

public final class VideoGridPresenter extends AbstractController implements AdapterView.OnItemClickListener {
    private GridView gridView;
    private TvShowAdapter tvShowAdapter;
    private MovieDetailAdapter movieAdapter;
    /**
     * Read by initAdapters and bindViews15; changing it after those calls does not switch the
     * grid.
     */
    public String type;

    public VideoGridPresenter(FragmentActivity activity, Handler handler) {
        super(activity, handler);
    }

    @Override
    public final void onError2(Exception exception, String option) {
        // Shows a short toast naming the error kind; other exception types show nothing.
        if (exception instanceof NetworkException) {
            Toast.makeText(this.activity, "NoNetworkException", Toast.LENGTH_SHORT).show();
        } else if (exception instanceof RpcException) {
            Toast.makeText(this.activity, "NoSettingsException", Toast.LENGTH_SHORT).show();
        } else if (exception instanceof SocketTimeoutException) {
            Toast.makeText(this.activity, "SocketTimeoutException", Toast.LENGTH_SHORT).show();
        }
    }

    public final void initAdapters() {
        if ("type_tvshow".equals(this.type)) {
            this.tvShowAdapter = new TvShowAdapter(this.activity);
            // Load-more is turned off; bindViews15 sets the whole cached list at once.
            this.tvShowAdapter.setLoadMore(false);
            return;
        }
        this.movieAdapter = new MovieDetailAdapter(this.activity);
        this.movieAdapter.setLoadMore(false);
    }

    public final void bindViews15(View root) {
        this.gridView = (GridView) root.findViewById(R.id.list_video);
        this.gridView.setOnItemClickListener(this);
        if ("type_tvshow".equals(this.type)) {
            // Reads the app-wide list held by VMSApp rather than fetching it.
            List<VideoModel$TVShowDetail> tvshows = VMSApp.getInstance().tvShows;
            this.gridView.setAdapter(this.tvShowAdapter);
            this.tvShowAdapter.setItems(tvshows, true);
            this.tvShowAdapter.notifyDataSetChanged();
            return;
        }
        // Same as the TV branch, but with the app-wide movie list.
        List<VideoModel$MovieDetail> movies = VMSApp.getInstance().movies;
        this.gridView.setAdapter(this.movieAdapter);
        this.movieAdapter.setItems(movies, true);
        this.movieAdapter.notifyDataSetChanged();
    }

    @Override
    public final void show2() {
        super.show2();
    }

    @Override
    public final void hide() {
        super.hide();
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int pos, long arg3) {
        if ("type_tvshow".equals(this.type)) {
        } else if ("type_movie".equals(this.type)) {
        }
    }
}

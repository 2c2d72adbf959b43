/*
 * Channel page that shows the full list of composite videos through a controller. The controller
 * is created and initialized in onCreate; once the activity exists it binds to the inflated view
 * and starts the first query. That query uses an empty filter bundle and the query parameters the
 * controller builds from it. The show/hide and release calls follow the fragment lifecycle, and
 * reloadData repeats the first query only when nothing has loaded yet.
 */
package renterix.me.vms.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$CompositeVideo;
import renterix.me.phone.R;
import renterix.me.vms.controller.CompositeAllVideoController;
import renterix.me.vms.util.ArgumentBuilder;
import renterix.me.vms.lib.util.Logger;

public final class CompositeAllVideoFragment extends BaseChannelFragment {
    private CompositeAllVideoController presenter;
    private View rootView;

    public final void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    public final void onCreate(Bundle savedInstatnceState) {
        super.onCreate(savedInstatnceState);
        // The Handler is made on the main thread during onCreate, so work the controller posts to
        // it runs on the UI thread.
        this.presenter = new CompositeAllVideoController(getActivity(), new Handler());
        this.presenter.initialize();
    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent means any layout params on the layout's root element are
        // not applied.
        this.rootView = inflater.inflate(R.layout.show_detail_composite, (ViewGroup) null);
        return this.rootView;
    }

    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Logger.debug("CompositeAllVideoFragment---onActivityCreated()");
        // This must run after onCreateView has set rootView, so view binding waits for
        // onActivityCreated.
        this.presenter.bindViews5(this.rootView);
        Bundle bundle = new ArgumentBuilder().build();
        // The filter bundle and query params are stored on the controller before loadMovies, so
        // later loads can reuse the same filter.
        this.presenter.filterBundle = bundle;
        this.presenter.queryParams = this.presenter.buildQueryParams();
        this.presenter.showLoading();
        // Loading starts with 0 as the first argument, using the fresh bundle and params.
        this.presenter.loadMovies(0, bundle, this.presenter.queryParams);
    }

    public final void onResume() {
        super.onResume();
        Logger.debug("CompositeAllVideoFragment---onResume()");
        if (this.presenter != null) {
            this.presenter.show2();
        }
    }

    public final void onPause() {
        super.onPause();
        Logger.debug("CompositeAllVideoFragment---onPause()");
        if (this.presenter != null) {
            this.presenter.hide();
        }
    }

    public final void onStop() {
        super.onStop();
        Logger.debug("CompositeAllVideoFragment---onStop()");
    }

    public final void onDestroy() {
        super.onDestroy();
        Logger.debug("onDestroy()");
        if (this.presenter != null) {
            this.presenter.releaseService();
        }
    }

    /**
     * Acts as a retry: it resets the movie service and redoes the first query only when the
     * current list is null or empty. A list that already has items is left as it is.
     */
    @Override
    public final void reloadData() {
        if (this.presenter != null) {
            List<VideoModel$CompositeVideo> movies = this.presenter.getMovies();
            if (movies == null || movies.size() == 0) {
                this.presenter.resetMovieService();
                Bundle filterBundle = new ArgumentBuilder().build();
                this.presenter.filterBundle = filterBundle;
                this.presenter.queryParams = this.presenter.buildQueryParams();
                this.presenter.showLoading();
                this.presenter.loadMovies(0, filterBundle, this.presenter.queryParams);
            }
        }
    }
}

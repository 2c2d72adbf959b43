/*
 * Builds the home page through a HomePageController and reloads it when the app broadcasts a play
 * history refresh. The fragment joins the app-wide event listeners in onCreate and leaves them in
 * onDestroy. loadData resets the controller, shows a loading state and starts three loads whose
 * mix depends on whether PlaybackState is in movie bar mode. It runs once the activity is created
 * and again on each matching event.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.controller.HomePageController;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.PlaybackState;

public final class HomePageFragment extends BaseChannelFragment implements
        EventListener {

    private View rootView;

    private HomePageController presenter;// 控制器

    public HomePageFragment() {
        // nothing to do
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = new HomePageController(getActivity(), new Handler());
        presenter.initAdapters();
        // The registration lasts until onDestroy, so events can arrive while the fragment is
        // paused and trigger loadData then.
        VMSApp.getInstance().addListener(this);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
            ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.home_page_layout, null);

        // Views reach the controller here, before loadData runs from onActivityCreated.
        presenter.initViews(rootView);
        return rootView;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadData();
    }


	@Override
    public final void onResume() {
        super.onResume();

        Logger.debug("HomePageFragment---onResume()");

        if (presenter != null) {
            presenter.show2();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger.debug("HomePageFragment---onPause()");
        if (presenter != null) {
            presenter.hide();
        }
    }

    @Override
    public final void onStop() {
        super.onStop();

        Logger.debug("HomePageFragment---onStop()");
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        Logger.debug("onDestroy()");

        if (presenter != null) {
            presenter.release();
        }

        VMSApp.getInstance().removeListener(this);
    }

    @Override
    public final void onEvent(EventMessage message) {
        // Only this action triggers a reload; all other events are ignored.
        if ("refresh.play.history.load.data".equals(message.getAction())) {
            loadData();
        }
    }

    @Override
    public final void loadData() {
        if (presenter != null) {
            Logger.debug("--------HomePageFragment.loadData-------");
            // Reset and showLoading run first on each call, then the three loads are started.
            presenter.reset();
            presenter.showLoading();

            // Both branches load media libraries; movie bar mode adds composite videos and recent
            // movies, otherwise play history records and movie details are loaded.
            if (PlaybackState.getInstance().isMovieBar()) {
                /**
                 * 影音库
                 */
                presenter.loadCompositeVideos();
                presenter.loadMediaLibraries();
                presenter.loadRecentMovies();
            } else {
                presenter.loadHistoryRecords();
                presenter.loadMediaLibraries();
                presenter.loadMovieDetails();
            }
        }
    }
}

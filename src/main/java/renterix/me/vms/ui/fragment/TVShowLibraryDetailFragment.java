/*
 * Shows the detail page of one TV show through a TvShowDetailController. onCreate reads the show
 * id, a library id and a thumbnail URL from the hosting activity's intent and gives them to the
 * controller before calling onShow. Views are bound in onCreateView and refreshed in
 * onActivityCreated. Resume and pause mark the page with MobclickAgent and call show2 and hide,
 * and onDestroy calls onHide.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.controller.TvShowDetailController;

public class TVShowLibraryDetailFragment extends BaseFragment2 {

    private View rootView;

    private TvShowDetailController presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing id extras give -1.
        int tvshowId = this.getActivity().getIntent().getIntExtra("ext.idTVShow", -1);
        int libraryId = this.getActivity().getIntent().getIntExtra("ext.lib\u3002id", -1);
        String backdropUrl = this.getActivity().getIntent().getStringExtra("thumbnail");
        presenter = new TvShowDetailController(this.getActivity(), new Handler());
        // The show id read above is what setSeasonIndex receives.
        presenter.setSeasonIndex(tvshowId);
        presenter.setLibraryId(libraryId);
        presenter.setBackdropUrl(backdropUrl);
        presenter.onShow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Uses the same layout and the same bindViews24 call as SeasonDetailFragment.
        rootView = inflater.inflate(2130903299, null);
        presenter.bindViews24(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (presenter != null) {
            presenter.refreshView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("TVShowLibraryDetailFragment");
        if (presenter != null) {
            presenter.hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("TVShowLibraryDetailFragment");
        if (presenter != null) {
            presenter.show2();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onHide();
        }
    }

}

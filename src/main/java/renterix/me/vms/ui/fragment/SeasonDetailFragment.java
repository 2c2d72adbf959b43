/*
 * Shows one season of a TV show through a SeasonEpisodeController. onCreate reads the season
 * index, poster URL and library id from the hosting activity's intent, passes them to the
 * controller and calls onShow. Views are bound in onCreateView and refreshed in onActivityCreated.
 * onResume calls show2 and onDestroy calls onHide.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.vms.controller.SeasonEpisodeController;

public class SeasonDetailFragment extends BaseFragment2 {

    private View rootView;

    private SeasonEpisodeController presenter;

    /**
     * Set to 0 when the intent has no "season_index" extra.
     */
    public int seasonIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.seasonIndex = this.getActivity().getIntent().getIntExtra("season_index", 0);
        String backdropUrl = this.getActivity().getIntent().getStringExtra("ext.tvshow.poster");
        // A missing "ext.libid" extra gives library id 1, not 0.
        int libraryId = this.getActivity().getIntent().getIntExtra("ext.libid", 1);
        presenter = new SeasonEpisodeController(this.getActivity(), new Handler());
        presenter.setSeasonIndex(seasonIndex);
        presenter.setBackdropUrl(backdropUrl);
        presenter.setLibraryId(libraryId);
        presenter.onShow();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(2130903299, null);
        // Views are bound here, before onActivityCreated calls refreshView.
        presenter.bindViews24(rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        presenter.refreshView();
    }

    @Override
    public void onResume() {
        super.onResume();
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

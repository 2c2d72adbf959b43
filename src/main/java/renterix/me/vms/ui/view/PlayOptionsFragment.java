/*
 * Lifecycle calls are forwarded to the presenter: it is created and set up in onCreate, bound to
 * the inflated page and given its type and starting choice in onActivityCreated, and shown and
 * hidden with resume and pause. setDisplayMode and setChapter pass later reports from the player
 * on to it.
 */
package renterix.me.vms.ui.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.vms.R;
import renterix.me.vms.controller.PlaybackSettingsPresenter;

/**
 * One option page of the remote player: argument bundle_key_type 0 lists the display modes
 * (ext.displaymode), 1 the qualities (key_quality, key_bitratey), 2 the chapters
 * (key_chapter_total, key_chapter counted from 1). A PlaybackSettingsPresenter fills the list and
 * sends the choice to the player.
 */
public class PlayOptionsFragment extends Fragment {
    private PlaybackSettingsPresenter presenter;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is bound to the main thread's looper, since that thread runs onCreate.
        presenter = new PlaybackSettingsPresenter(getActivity(), new Handler());
        presenter.initController();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not applied.
        rootView = inflater.inflate(R.layout.view_mode, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Missing arguments read as an empty bundle, which gives type 0 and a null display mode.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        int type = args.getInt("bundle_key_type", 0);
        // Views are bound before the type is set and the list is filled.
        presenter.bindViews13(rootView);
        presenter.setType(type);
        if (type == 0) {
            presenter.setDisplayMode(args.getString("ext.displaymode"));
        } else if (type == 1) {
            presenter.setBitrate(args.getString("key_quality"), args.getString("key_bitratey"));
        } else {
            presenter.showEpisodes(args.getInt("key_chapter_total"), args.getInt("key_chapter"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.show2();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.hide();
    }

    /** Highlights the display mode the player reports ("auto", "2d" or "3d"). */
    public void setDisplayMode(String displayMode) {
        presenter.refreshDisplayMode(displayMode);
    }

    /** Highlights the chapter the player reports, counted from 1. */
    public void setChapter(int chapter) {
        presenter.selectEpisode(chapter);
    }
}

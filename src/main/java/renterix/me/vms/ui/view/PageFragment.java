/*
 * Hosts the audio track controller: the activity is taken as PlaybackSettingsHost, the controller
 * is built in onCreate and the layout inflated in onCreateView, and the controller is bound to
 * host and views in onActivityCreated.
 */
package renterix.me.vms.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.vms.R;
import renterix.me.vms.callback.PlaybackSettingsHost;
import renterix.me.vms.controller.AudioTrackController;

public class PageFragment extends Fragment {
    private AudioTrackController presenter;
    private View rootView;
    private PlaybackSettingsHost host;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Although declared first, this runs after onAttach and onCreate; the null parent drops
        // the root's XML layout parameters.
        rootView = inflater.inflate(R.layout.fragment_page, null);
        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the activity is not a PlaybackSettingsHost.
        host = (PlaybackSettingsHost) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new AudioTrackController(getActivity());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host is given before initView, and presenter is set here because onCreate has
        // already run.
        presenter.setPlayer(host);
        presenter.initView(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

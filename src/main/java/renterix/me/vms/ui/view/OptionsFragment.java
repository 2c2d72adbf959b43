/*
 * Hosts the subtitle panel: the fragment takes the activity as its PlaybackSettingsHost, creates
 * the panel in onCreate, inflates the layout, and wires panel, host and views once the activity
 * exists.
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
import renterix.me.vms.controller.SubtitlePanel;

public class OptionsFragment extends Fragment {
    private SubtitlePanel presenter;
    private View rootView;
    private PlaybackSettingsHost host;

    @Override
    public void onAttach(Activity activity) {
        // Throws ClassCastException if the activity does not implement PlaybackSettingsHost.
        host = (PlaybackSettingsHost) activity;
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new SubtitlePanel(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent drops the root's XML layout parameters; rootView is kept
        // for onActivityCreated.
        rootView = inflater.inflate(R.layout.fragment_options, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onAttach, onCreate and onCreateView, so host and rootView are set; the panel
        // gets the host first, then its views, then loads subtitles, and serves as its own item
        // click listener.
        if (presenter != null) {
            presenter.setListener(host);
            presenter.bindViews(rootView);
            presenter.loadSubtitles();
            presenter.setOnItemClickListener(presenter);
        }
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

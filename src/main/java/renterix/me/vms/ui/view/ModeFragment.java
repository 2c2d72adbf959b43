/*
 * Only forwards its lifecycle to the controller, which is created in onCreate, bound to the
 * inflated page in onActivityCreated, shown and hidden with resume and pause, and released in
 * onDestroy.
 */
package renterix.me.vms.ui.view;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.vms.R;
import renterix.me.vms.controller.RemoteListController;

/**
 * Audio track page of the remote player; a RemoteListController lists the tracks and switches
 * them.
 */
public class ModeFragment extends Fragment {
    private RemoteListController controller;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Handler is tied to the looper of the thread running onCreate, which is the main
        // thread.
        controller = new RemoteListController(getActivity(), new Handler());
        // The client must be set before initViews asks it for the tracks.
        controller.initClient();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's own layout_ attributes are not applied.
        rootView = inflater.inflate(R.layout.fragment_page, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView is already set.
        controller.initViews(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.show2();
    }

    @Override
    public void onPause() {
        super.onPause();
        controller.hide();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        controller.release();
    }
}

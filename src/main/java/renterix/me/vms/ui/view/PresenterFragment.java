/*
 * Hosts a media folder presenter across the fragment's lifecycle: it is built and initialised in
 * onCreate, bound to the inflated views once the activity exists, shown on resume and hidden on
 * pause, and has its listener cleared on destroy.
 */
package renterix.me.vms.ui.view;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.vms.R;
import renterix.me.vms.controller.MediaFolderPresenter;

public class PresenterFragment extends Fragment {
    private MediaFolderPresenter controller;
    private View rootView;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // new Handler() binds to the looper of the thread running onCreate, so work posted to it
        // runs on that thread.
        controller = new MediaFolderPresenter(getActivity(), new Handler());
        controller.initController();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflating with a null parent drops the root's XML layout parameters.
        rootView = inflater.inflate(R.layout.fragment_localmedia_right, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so rootView is set and the presenter's views are bound before
        // show2 runs in onResume.
        controller.bindViews14(rootView);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (controller != null) {
            controller.show2();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (controller != null) {
            controller.hide();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (controller != null) {
            controller.clearListener();
        }
    }

}

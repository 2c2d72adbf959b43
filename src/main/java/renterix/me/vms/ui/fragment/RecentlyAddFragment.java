/*
 * Shows a grid of videos of one type, read from the fragment arguments under type_key, through a
 * VideoGridPresenter. The presenter is built and its type set before initAdapters. In
 * onActivityCreated it is bound to the layout along with the toolbar, whose right button is
 * hidden. Resume and pause relay to show2 and hide.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.vms.controller.VideoGridPresenter;

public class RecentlyAddFragment extends ToolbarFragment {
    private VideoGridPresenter recentController;
    private View rootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Whoever creates this fragment must supply arguments; getArguments() returns null
        // otherwise, and this call would then throw. A missing type_key gives null.
        String type = getArguments().getString("type_key");
        recentController = new VideoGridPresenter(getActivity(), new Handler());
        // Assigned before initAdapters runs.
        recentController.type = type;
        recentController.initAdapters();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_recently_add, null);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter binds its views before the toolbar is bound.
        recentController.bindViews15(rootView);
        bindViews(rootView);
        backButton.setImageResource(R.drawable.title_arrow);
        // INVISIBLE keeps the button's space in the toolbar, unlike GONE.
        rightButton.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("RecentlyAddFragment"); // 统计页面
        if (recentController != null) {
            recentController.show2();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("RecentlyAddFragment");
        if (recentController != null) {
            recentController.hide();
        }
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

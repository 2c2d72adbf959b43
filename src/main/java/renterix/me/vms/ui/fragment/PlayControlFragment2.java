/*
 * Hosts the play-control screen around a PlayToPresenter. onCreate builds the presenter on a
 * Handler for the current thread and has it read the launching intent. onActivityCreated binds the
 * presenter and the toolbar to the inflated layout, then starts playback of the URL and position
 * taken from the intent. Lifecycle callbacks relay to the presenter: show2 on resume, hide on
 * pause and destroy on destroy. The back card of the layout is turned edge-on when the view is
 * created.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.RelativeLayout;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.vms.controller.PlayToPresenter;

public class PlayControlFragment2 extends ToolbarFragment {
    /**
     * Package-private so PlayControlClickListener can reach it; set in onCreate and used by the
     * later callbacks.
     */
    PlayToPresenter playController;
    private View rootView;
    /**
     * The same page name goes to MobclickAgent.onPageStart and onPageEnd, so the two calls pair
     * up.
     */
    private final String tag = "PlayControlFragment";

    private RelativeLayout leftLayout;
    private RelativeLayout rightLayout;

    private Interpolator accelerateInterpolator = new AccelerateInterpolator();
    private Interpolator decelerateInterpolator = new DecelerateInterpolator();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs on the main thread, so anything posted through this Handler runs on the UI
        // thread.
        playController = new PlayToPresenter(getActivity(), new Handler());
        playController.readIntentExtras();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // bind views
        playController.bindViews12(rootView);
        bindViews(rootView);
        // The action button and title view are handed over only after bindViews(rootView) has run.
        playController.setActionButton(rightButton);

        // If the extras are absent, url is null, port_key gives position 0, and is.nowplaying
        // gives false for the pending-play flag.
        String url = getActivity().getIntent().getStringExtra("host_key");
        int position = getActivity().getIntent().getIntExtra("port_key", 0);
        boolean isPlaying = getActivity().getIntent().getBooleanExtra("is.nowplaying", false);

        playController.setTitleView(titleView);
        playController.setPendingPlay(isPlaying);
        // The poster load is requested before playUrl starts playback.
        playController.loadPoster();
        playController.playUrl(url, position);


        /**
         * init views.
         */
        backButton.setImageResource(R.drawable.title_arrow);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setImageResource(R.drawable.title_setting);
        // The listener keeps this fragment and calls playController.openPlayToSettings on each
        // tap.
        rightButton.setOnClickListener(new PlayControlClickListener(this));
        // An alpha of zero makes the container fully transparent, so whatever lies behind it shows
        // through.
        container.setBackgroundColor(Color.parseColor("#00000000"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_play_control, container,
                false);
        // card view
        leftLayout = (RelativeLayout) rootView.findViewById(R.id.front_layout);
        rightLayout = (RelativeLayout) rootView.findViewById(R.id.back_layout);
        // hide the back layout
        rightLayout.setRotationY(-90);

        return rootView;
    }

    ///// life cycle
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(tag);//友盟
        if (playController != null) {
            playController.hide();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(tag); // 统计页面
        if (playController != null) {
            playController.show2();
        }

    }

    @Override
    public void onStop() {
        super.onStop();
        if (playController != null) {
            PlayToPresenter.noOp();
        }
    }

    @Override
    public final void close() {
        // When the presenter reports shouldRelease, the activity result is set to 99 before the
        // base close runs.
        if (playController != null && playController.shouldRelease()) {
            getActivity().setResult(99);
        }
        super.close();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (playController != null) {
            playController.destroy();
        }
    }

    ///// various callbacks
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 0 paired with result code 16 reopens the cast dialog; any other pair
        // is ignored.
        if (requestCode == 0 && resultCode == 16) {
            if (playController != null) {
                playController.showCastDialog();
            }
        }
    }

    /**
     * The int is passed unchanged to handleVolumeKey; this fragment stores nothing.
     */
    public final void setPosition(int position) {
        if (playController != null) {
            playController.handleVolumeKey(position);
        }
    }
}

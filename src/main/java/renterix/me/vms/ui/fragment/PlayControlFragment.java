/*
 * Remote playback control bar in a toolbar screen. A movie bar controller is made in onCreate and
 * gets its views in onCreateView. In onActivityCreated it receives connection data from the host
 * activity's intent: control host and port, media server host and port, thumbnail URL and client
 * name. The toolbar is reduced to a title on a transparent background. close() goes ahead only
 * once the controller reports an error, and seekTo passes positions on to the controller.
 */
package renterix.me.vms.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.controller.MovieBarController;

public class PlayControlFragment extends ToolbarFragment {

	private View contentView;
	private MovieBarController playbackController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		playbackController = new MovieBarController(getActivity(),
				new Handler());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		String paramsHost = getActivity().getIntent().getStringExtra(
				"host.key");
		// The control port defaults to 0 here, while the server port below defaults to -1 when
		// absent.
		int paramsPort = getActivity().getIntent().getIntExtra(
				"port.key", 0);
		String paramsTitle = getActivity().getIntent().getStringExtra(
				"title_key");
		backButton.setImageResource(R.drawable.ic_nav_close);
		backButton.setVisibility(View.INVISIBLE);
		rightButton.setVisibility(View.INVISIBLE);
		// The toolbar views used here are set by bindViews in onCreateView, which runs earlier in
		// the lifecycle.
		container.setBackgroundColor(Color.parseColor("#00000000"));
		titleView.setText(paramsTitle);

		String videoHost = getActivity().getIntent().getStringExtra(
				"server.host.key");
		int videoPort = getActivity().getIntent().getIntExtra(
				"server.port.key", -1);
		String thumnaiUrl = getActivity().getIntent().getStringExtra(
				"thumbnai.key");

		playbackController.bindMedia(paramsHost, paramsPort,
				videoHost, videoPort, thumnaiUrl,
				getActivity().getIntent().getStringExtra(
						"clientname.key"));

	}
    
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.movie_bar_playcontrol_layout,
				container, false);
		bindViews(contentView);
		playbackController.initView(contentView);
		return contentView;
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MovieBarPlayControlFragment");
		if (playbackController != null) {
			playbackController.hide();
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MovieBarPlayControlFragment");
		if (playbackController != null) {
			playbackController.show2();
		}
	}

	@Override
	public final void close() {

		// While the controller reports no error, close() returns without closing. Once it has
		// errored, the controller is released and the screen closes; with no controller the screen
		// closes at once.
		if (playbackController != null) {
			if (!playbackController.isErrored()) {
				return;
			}
			playbackController.release();
		}

		super.close();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (playbackController != null) {
			// The controller's constructor registered it with the application; only that
			// registration is undone here, the playback on the box goes on.
			VMSApp.getInstance().removeListener(playbackController);
		}

	}

	/**
	 * pos is passed unchanged to the controller's onKeyDown.
	 */
	public final void seekTo(int pos) {
		if (playbackController != null) {
			playbackController.onKeyDown(pos);
		}
	}

}

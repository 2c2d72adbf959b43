/*
 * Shows the now-playing screen through a NowPlayController. The controller is started in onCreate
 * and gets the inflated layout. It loads its content once the activity exists, is shown and hidden
 * with resume and pause, and is released on destroy. The toolbar gets a fixed title, a back icon
 * and a hidden right button.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.vms.controller.NowPlayController;

public class NowPlayFragment extends ToolbarFragment {

	private NowPlayController helper;
	private View contentView;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		
		helper = new NowPlayController(getActivity(), new Handler());
		// The worker starts before any view exists; release in onDestroy is its counterpart.
		helper.startWorker();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		contentView = inflater.inflate(R.layout.fragment_nowplay, null);
		bindViews(contentView);
		titleView.setText(R.string.main_online_nowplayvideo);
		backButton.setImageResource(R.drawable.menu_back);
		// INVISIBLE rather than GONE keeps the button's space in the toolbar layout.
		rightButton.setVisibility(View.INVISIBLE);
		if(helper != null){
			helper.initViews(contentView);
		}
		
		return contentView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if(helper != null){
			// Loading waits until onActivityCreated, after initViews in onCreateView has bound the
			// views.
			helper.loadNowPlaying();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NowPlayFragment");
		if(helper != null){
			helper.show2();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NowPlayFragment");
		if(helper != null){
			helper.hide();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if(helper != null){
			helper.release();
		}
	}

}

/*
 * Shows one picture-day detail screen through a PictureDayDetailFragment helper. The helper reads
 * its arguments in onCreate, binds to the layout once the activity exists, and is shown and hidden
 * with resume and pause. The toolbar title comes from the launching intent. The back button goes
 * through ReloadClickListener to the helper's exitApp.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.controller.PictureDayDetailFragment;

public class PictureDetailFragment extends ToolbarFragment {
	/**
	 * One page name serves both the analytics start and end calls, so the two match.
	 */
	private final String tag = "PictureDetailFragment";

	/**
	 * Package-visible so ReloadClickListener can reach it.
	 */
	PictureDayDetailFragment helper;

	private View contentView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new PictureDayDetailFragment(getActivity(), new Handler());
		helper.readArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_pictureday_detail,
				null);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		helper.initView(contentView);
		
		bindViews(contentView);
		Intent intent = getActivity().getIntent();
		String title = "";
		if (intent != null) {
			String year = intent.getStringExtra("picture_year");
			String month = intent.getStringExtra("picture_month");
			// The picture_year and picture_month extras joined by a dot; with no intent the title
			// stays empty.
			title = year + "." + month;
		}

		titleView.setText(title);
		backButton.setImageResource(R.drawable.menu_back);
		rightButton.setVisibility(View.INVISIBLE);
		backButton.setOnClickListener(new ReloadClickListener(this));
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);
		if (helper != null) {
			helper.show2();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
		if (helper != null) {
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
		if (helper != null) {
			// The helper leaves VMSApp's listeners only here, not on pause, so it stays registered
			// while the fragment is in the background.
			VMSApp.getInstance().removeListener(helper);
		}
	}

	/**
	 * Does the same as the back button: it calls exitApp when a helper exists.
	 */
	public final void reload() {
		if (helper != null) {
			helper.exitApp();
		}
	}
}

/*
 * Shows the app settings through a SettingsController, which loads preferences in onCreate and
 * binds to the layout in onActivityCreated. Results from the sub-screens it launches arrive in
 * onActivityResult and are sent by result code to the matching controller setter.
 */
package renterix.me.vms.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.controller.SettingsController;

public class SettingFragment extends ToolbarFragment {

	private View rootView;

	private SettingsController presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new SettingsController(this.getActivity(), new Handler());
		presenter.loadPreferences();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView=inflater.inflate(2130903157, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter.bindViews23(rootView);
		bindViews(rootView);
		titleView.setText(this.getActivity().getResources().getString(2131100081));
		backButton.setImageResource(2130837631);
		rightButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("SettingFragment");
		if (presenter != null) {
			presenter.show2();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("SettingFragment");
		if (presenter != null) {
			presenter.hide();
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

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// A null result intent is ignored, for example when a sub-screen finishes without calling
		// setResult.
		if (intent != null) {
			Bundle data = intent.getExtras();
			// Results 1 and 2 read from the extras Bundle, so they also need it to be non-null.
			// Result 1 carries the mode string from AirplayModeFragment, and result 2 carries an
			// image-quality index under "code_value_key".
			if (requestCode == 0 && resultCode == 1 && data != null) {
				String modeValue = data.getString("mode_value_key");
				presenter.setAirplayMode(modeValue);
			} else if (requestCode == 0 && resultCode == 2 && data != null) {
				int qualityIndex = data.getInt("code_value_key");
				presenter.setImageQuality(qualityIndex);
			} else if (requestCode == 0 && resultCode == 100) {
				int setIndex = intent.getIntExtra("intent_result_position", -1);
				presenter.setAudioLang(setIndex);
			} else if (requestCode == 0 && resultCode == 101) {
				int setIndex = intent.getIntExtra("intent_result_position", -1);
				presenter.setSubLang(setIndex);
			} else if (requestCode == 0 && resultCode == 102) {
				int setIndex = intent.getIntExtra("intent_result_position", -1);
				presenter.setSubCharChoose(setIndex);
			}
		}
	}

}

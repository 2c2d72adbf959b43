/*
 * Hosts the film search screen and hands its work to a SearchController. Speech support is set up
 * and the controller is built and given its data in onCreate. Its views are bound in
 * onActivityCreated. It is shown on resume, hidden on pause and told to refresh results on
 * destroy, with analytics page timing paired to resume and pause.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.iflytek.cloud.SpeechUtility;
import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.vms.controller.SearchController;

public class FilmSearchFragment extends BaseFragment2 {

	private View rootView;
	private SearchController presenter;
	public static String TAG = FilmSearchFragment.class.getSimpleName();
	public FilmSearchFragment() {
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs on each onCreate, ahead of the controller that is built from the same activity.
		SpeechUtility.createUtility(getActivity(), "appid=YOUR_APP_ID"); // 初始化科大讯飞的语音识别
		presenter = new SearchController(getActivity(), new Handler());
		presenter.initData();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.film_search_layout, null);

		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Binding waits for onActivityCreated, after initData has already run in onCreate.
		presenter.bindViews19(rootView);
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart("FilmSearchFragment");
		if (presenter != null) {
			presenter.show2();
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd("FilmSearchFragment");
		if(presenter != null){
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
		if(presenter != null){
			presenter.refreshResults();
		}
	}
}

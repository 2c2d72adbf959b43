/*
 * Detail screen for one library file, driven by a movie detail controller. The play parameters
 * come from the host activity's intent, not from fragment arguments. onCreate passes them to the
 * controller, onCreateView lets the controller bind the layout, and onActivityCreated triggers
 * loading. Later lifecycle callbacks hide and show the controller and finally release its images,
 * while static start and stop hooks bracket the fragment's life.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.vms.controller.MovieDetailController;

public class LibraryDetailFragment extends SimpleBaseFragment {

	private View contentView;
	private MovieDetailController detailController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		String params_fileName = getActivity().getIntent().getStringExtra(
				"ext.file");
		// The file id defaults to -1 when the intent carries none.
		int params_idFile = getActivity().getIntent().getIntExtra(
				"ext.idFile", -1);
		String imageUrl = getActivity().getIntent().getStringExtra(
				"thumbnail");

		detailController = new MovieDetailController(getActivity(),
				new Handler());
		// Static call paired with onFragmentStop in onStop, so it works at class level rather than
		// on this controller instance.
		MovieDetailController.onFragmentCreate();
		detailController.setPlayParams(params_fileName, params_idFile, imageUrl);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_library_detail, null);
		detailController.initViews(contentView);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs after initViews, so the loaded data has views to fill.
		detailController.loadData();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("NewLibraryDetailFragment");
		if (detailController != null) {
			detailController.hide();
		}
		
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("NewLibraryDetailFragment");
		if (detailController != null) {
			detailController.show2();
		}
		
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (detailController != null) {
			detailController.releaseImages();
		}
		
	}
	@Override
	public void onStop() {
		super.onStop();
		if (detailController != null) {
			MovieDetailController.onFragmentStop();
		}
	}
}

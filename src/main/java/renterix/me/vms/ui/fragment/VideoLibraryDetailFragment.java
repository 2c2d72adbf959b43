/*
 * Detail screen for a library video, run by an object of type VideoDetailFragment that is used as
 * a controller. onCreate reads the file path, file id (-1 when absent) and thumbnail from the
 * intent, prepares static state, and sets the source. Views are handed over in onCreateView, and
 * the detail load starts in onActivityCreated. Resume and pause go to show2 and hide along with
 * page tracking, onStop calls prepareStaticCache, and onDestroy recycles resources.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.controller.VideoDetailFragment;

public class VideoLibraryDetailFragment extends BaseFragment2 {

	private VideoDetailFragment presenter;
	private View rootView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        String videoPath = getActivity().getIntent().getStringExtra("ext.file");
        int videoId = getActivity().getIntent().getIntExtra("ext.idFile", -1);
        String posterUrl = getActivity().getIntent().getStringExtra("thumbnail");
        presenter = new VideoDetailFragment(getActivity(), new Handler());
        // The static preparation runs before setSource is called on the new instance.
        VideoDetailFragment.prepareStatic();
        presenter.setSource(videoPath, videoId, posterUrl);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(2130903164, null);
        // The controller gets its views here, before loadVideoDetail runs in onActivityCreated.
        presenter.initViews(rootView);
		return rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        presenter.loadVideoDetail();
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("VideoLibraryDetailFragment");
		if (presenter != null) {
			presenter.hide();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("VideoLibraryDetailFragment");
		if (presenter != null) {
			presenter.show2();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (presenter != null) {
			presenter.recycleResources();
		}
	}
	
	@Override
	public void onStop() {
		super.onStop();
		if (presenter != null) {
			// The null check guards a static call; the instance itself is not used in this step.
			VideoDetailFragment.prepareStaticCache();
		}
	}

}

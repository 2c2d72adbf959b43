/*
 * Shows a filterable media list driven by a PictureFilterFragment helper. The helper loads its
 * data in onCreate and binds to the inflated layout once the activity exists. It is shown and
 * hidden as the fragment resumes and pauses.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.phone.R;
import renterix.me.vms.controller.PictureFilterFragment;

public class MediaListFragment extends BaseFragment2{

	private PictureFilterFragment helper;
	private View contentView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new PictureFilterFragment(getActivity(), new Handler());
		helper.initData();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_listfilter, null);
		return contentView;
	}
	
	@Override
		public void onActivityCreated(Bundle savedInstanceState) {
			// Binding waits until onCreateView has stored contentView, the only view the helper
			// receives.
			helper.bindFilterViews(contentView);
			super.onActivityCreated(savedInstanceState);
		}
	
	@Override
	public void onResume() {
		super.onResume();
		// show2 here and hide in onPause pair up across each resume and pause cycle.
		if(helper != null){
			helper.show2();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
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
	}
}

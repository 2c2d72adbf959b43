/*
 * Fragment that hosts a SortOptionController set up with 3, gives it the inflated layout once the
 * activity is created, and forwards resume and pause to its show2 and hide. It adds no toolbar and
 * no analytics page tracking of its own.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.vms.controller.SortOptionController;

public class TaskFragment extends BaseFragment2 {

	private SortOptionController presenter;
	private View rootView;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new SortOptionController(getActivity(), new Handler());
		// init runs on creation, before initViews receives the root view in onActivityCreated.
		presenter.init(3);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.rootView = inflater.inflate(2130903165, null);
		return this.rootView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		presenter.initViews(rootView);
	}

	@Override
	public void onPause() {
		super.onPause();
		// The null checks cover lifecycle calls that could reach here without onCreate having
		// built the controller.
		if (presenter != null) {
			presenter.hide();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (presenter != null) {
			presenter.show2();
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

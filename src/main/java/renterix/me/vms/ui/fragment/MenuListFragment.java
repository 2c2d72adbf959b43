/*
 * Hosts a sort panel for one menu type, taken from the "key_menu_type" argument. The panel is
 * configured in onCreate and given the inflated layout in onCreateView. It is shown or hidden as
 * the fragment resumes and pauses.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import renterix.me.phone.R;
import renterix.me.vms.controller.SortPanel;

public class MenuListFragment extends SimpleBaseFragment {

	private View contentView;
	private SortPanel menuController;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast unboxes the stored value, so the key must be present and hold an Integer; a
		// missing key fails here.
		int type = (Integer) getArguments().get("key_menu_type");
		menuController = new SortPanel(getActivity(), new Handler());
		menuController.setSortType(type);
		menuController.updateViewModeState();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.popup_pager_layout, null);
		menuController.initViews(contentView);
		return contentView;
	}

	@Override
	public void onResume() {
		super.onResume();
		if (menuController != null) {
			menuController.show2();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (menuController != null) {
			menuController.hide();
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

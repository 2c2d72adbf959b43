/*
 * Lists network media entries through a playlist panel, under a toolbar whose right button toggles
 * the panel's edit mode. Views are bound in onActivityCreated, after onCreateView has inflated the
 * layout, and then the panel refreshes its list. A long-press context menu deletes the chosen item
 * by its adapter position. close() leaves edit mode first instead of closing while the panel is in
 * edit mode. The panel is shown, hidden and has its images released along with the fragment's
 * lifecycle.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu.ContextMenuInfo;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView.AdapterContextMenuInfo;

import com.umeng.analytics.MobclickAgent;

import renterix.me.phone.R;
import renterix.me.vms.controller.PlaylistPanel;
import renterix.me.vms.lib.util.Logger;

public class NetMediaFragment extends ToolbarFragment implements
		View.OnClickListener {

	public static final String TAG = NetMediaFragment.class.getSimpleName();

	private View contentView;
	private PlaylistPanel netMediaController;

	private final String pageName = "NetMediaFragment";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		netMediaController = new PlaylistPanel(getActivity(),
				new Handler());
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		bindViews(contentView);
		backButton.setImageResource(R.drawable.ic_nav_back);
		rightButton.setImageResource(R.drawable.ic_navigation_edit);
		rightButton.setOnClickListener(this);
		titleView.setText(R.string.net_media);
		netMediaController.bindViews11(contentView);
		// The right button is handed to the panel; after that it shows the accept icon and starts
		// out unclickable.
		netMediaController.setEditButton(rightButton);
		rightButton.setImageResource(R.drawable.ic_navigation_accept);
		rightButton.setClickable(false);
		netMediaController.refresh();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = inflater.inflate(R.layout.fragment_net_media, container,
				false);
		return contentView;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		switch (itemId) {
		case android.R.id.home:
			getActivity().finish();
			return true;
		default:
			break;
		}
		return false;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int itemId = item.getItemId();
		ContextMenuInfo menuInfo = item.getMenuInfo();
		// The cast assumes the menu was opened from an AdapterView, whose menu info carries the
		// row position used for deletion.
		int pos = ((AdapterContextMenuInfo) menuInfo).position;
		switch (itemId) {
		case R.id.menu_delete:
			if (netMediaController != null) {
				netMediaController.deleteItemAt(pos);
			}
			break;

		default:
		}
		// Returns true even for unhandled items, so the selection is consumed here and not offered
		// further.
		return true;
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onStart() {
		super.onStart();
		Logger.debug(TAG + "onStart");
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		if (netMediaController != null) {
			netMediaController.show2();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(pageName);
		if (netMediaController != null) {
			netMediaController.hide();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (netMediaController != null) {
			netMediaController.releaseImage();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Only a view with id addButton toggles edit mode; clicks from other ids are ignored.
		case R.id.addButton:
			if (netMediaController != null) {
				netMediaController.toggleEditMode();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public final void close() {
		// The mode is read from a static field of PlaylistPanel, shared by all panels, not from
		// this fragment's panel instance.
		if (PlaylistPanel.mode == PlaylistPanel.MODE_EDIT) {
			netMediaController.toggleEditMode();
		} else {
			super.close();
		}

	}
}

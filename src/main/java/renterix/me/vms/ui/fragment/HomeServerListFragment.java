/*
 * Lists the contents of one server passed to the hosting activity, through a FileListController.
 * onCreate reads the Server from the intent, creates the controller, registers it on the EventBus
 * and gives it the server. onCreateView hands it the view, and onActivityCreated loads the
 * server's path. Context menu picks, reload and lifecycle calls are forwarded to the controller.
 */
package renterix.me.vms.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.umeng.analytics.MobclickAgent;

import org.selvevel.core.event.EventBus;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.vms.controller.FileListController;

public class HomeServerListFragment extends ToolbarFragment {

	private String serverName;
	private final String pageName = "HomeServerListFragment";

	private FileListController presenter;

	public HomeServerListFragment() {
		// nothing to do
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The intent must carry a Server under "extra.server"; without it the getPath call on the
		// next line throws a NullPointerException.
		Server server = (Server) getActivity().getIntent().getSerializableExtra("extra.server");
		serverName = server.getPath();

		presenter = new FileListController(getActivity(), new Handler());

		// The controller, not the fragment, is the bus listener, so bus events go straight to it.
		EventBus.getInstance().addListener(presenter);

		presenter.setServer(server);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		/**
		 * 加载数据
		 */
		if (presenter != null) {
			presenter.loadPath(serverName);
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		MobclickAgent.onPageEnd(pageName);

		if (presenter != null) {
			presenter.hide();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		MobclickAgent.onPageStart(pageName);

		if (presenter != null) {
			presenter.show2();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		final View rootView = inflater.inflate(R.layout.server_content_list, container, false);

		// The controller already exists here because onCreate runs before onCreateView.
		if (presenter != null) {
			presenter.initView(rootView);
		}

		return rootView;
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		int id = item.getItemId();
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		// Position of the list row the context menu was opened on, passed on as the item index.
		int menuItemIndex = info.position;
		switch (id) {
		case R.id.server_file_more_option:
			if (presenter != null) {
				presenter.onItemAction(menuItemIndex);
			}
			break;
		}

		// Returns true for every item, so the selection counts as handled even for ids other than
		// the more-option entry.
		return true;
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (presenter != null) {
			presenter.onDestroy();
		}
	}
	
	/**
	 * Reload goes through the controller's onBack rather than loading the server path again.
	 */
	public final void reload(){
		if(presenter != null){
			presenter.onBack();
		}
	}
}

/*
 * Lets the user browse server directories and add a path, or a batch of queued paths, to a media
 * library. Listings come from the server manager through loadCurrentPath and
 * ListDirectoryCallback. Additions go through the media library manager with AddPathCallback or
 * AddPathsCallback, which chain to FinishAfterAddCallback. The busy flag, shared with those
 * callbacks, blocks clicks while a request is pending, and pathHistory keeps earlier paths for
 * going back. Intent extras and setupView choose the mode: queue the path in VMSApp tags and
 * reopen the chooser, add all queued tags, or add the current path.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.MediaLibraryCallback;
import renterix.me.vms.lib.callback.PackageCallback;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.model.FileEntry;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.SimpleTextAdapter;
import renterix.me.vms.ui.fragment.ChooseMediaSourcePathFragment;
import renterix.me.vms.ui.view.CustomToast;

public final class LibraryPathController extends LinearLayoutController implements View.OnClickListener, AdapterView.OnItemClickListener, EventListener {
	/**
	 * "/" is the root; adding is refused there and no header row is shown.
	 */
	String currentPath = "/";
	/**
	 * -1 when the launching intent carries no library id.
	 */
	int libraryId;
	/**
	 * When true, the add button queues currentPath in tags and reopens the chooser instead of
	 * calling the server.
	 */
	private boolean fromOtherActivity;
	boolean fromMediaLibrary;
	ListView listView;
	private TextView pathText;
	/**
	 * Header row shown below the root. A click on it, meaning any row whose view id is not the
	 * path text, goes back one level.
	 */
	View headerView;
	SimpleTextAdapter pathAdapter;
	/**
	 * Stack of paths visited before currentPath: a path is pushed on entering a folder and popped
	 * on going back.
	 */
	private LinkedList<String> pathHistory = new LinkedList<String>();
	/**
	 * Session supplying the server IP and port for listings; loadCurrentPath needs it non-null.
	 */
	private Server settings;
	/**
	 * Batch-add replies received so far; AddPathsCallback compares it with the tag count.
	 */
	int completedCount;

	private PackageCallback directoryService;
	MediaLibraryCallback libraryService;
	/**
	 * Set when a request starts and cleared by its callback or by onError2; the click handlers
	 * return early while it is true.
	 */
	boolean busy;
	private Button actionButton3;

	public LibraryPathController(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		this.fromOtherActivity = activity.getIntent().getBooleanExtra("intent_key_from", false);
		this.libraryId = activity.getIntent().getIntExtra("intent_key_library_id", -1);
	}

	/**
	 * Must run before setupView, which attaches pathAdapter, and before any load, which uses the
	 * two managers and settings.
	 */
	public void initialize() {
		VMSApp.getInstance().addListener(this);

		directoryService = ManagerRegistry.getServerManager(activity.getApplicationContext(), this);
		this.libraryService = ManagerRegistry.getMediaLibraryManager(activity.getApplicationContext(), this);
		settings = PlaybackState.getInstance().getCurrentSession();
		pathAdapter = new SimpleTextAdapter(activity);
	}

	/**
	 * From the media library, the path line is hidden and the add button is always enabled;
	 * otherwise updateButtonState decides. The header is only inflated here, and
	 * ListDirectoryCallback adds it to the list.
	 */
	public void setupView(View view, boolean fromMediaLibrary) {

		findLayout(view);

		this.fromMediaLibrary = fromMediaLibrary;
		listView = (ListView) view.findViewById(R.id.lv_library_path_list);

		headerView = View.inflate(activity, R.layout.item_path_list_header, null);

		ImageView logoView = (ImageView) headerView.findViewById(R.id.ivPackageLogo);
		TextView text = (TextView) headerView.findViewById(R.id.tvPackageText);

		logoView.setImageResource(R.drawable.usb_logo);
		text.setText(R.string.usb_sub);

		listView.setAdapter(pathAdapter);
		listView.setHeaderDividersEnabled(true);
		listView.setFooterDividersEnabled(false);
		listView.setOnItemClickListener(this);

		TextView titleView = (TextView) view.findViewById(R.id.tv_library_path_title);
		this.pathText = (TextView) view.findViewById(R.id.tv_library_path_path);

		actionButton3 = (Button) view.findViewById(R.id.bt_add_path);
		actionButton3.setOnClickListener(this);
		actionButton3.setText(fromOtherActivity ? R.string.add_path : R.string.add);

		if (fromMediaLibrary) {
			pathText.setVisibility(View.GONE);
			titleView.setText(R.string.add_to_library);
			int color = activity.getResources().getColor(R.color.white);
			actionButton3.setTextColor(color);
			actionButton3.setBackgroundResource(R.drawable.border_green_btn);
			actionButton3.setEnabled(true);
		} else {
			pathText.setText(currentPath);
			updateButtonState();
		}
	}

	/**
	 * Lists currentPath on the session's server, passing empty strings as the last two arguments.
	 * busy stays set until ListDirectoryCallback or onError2 runs.
	 */
	public void loadCurrentPath() {
		busy = true;
		showLayout();
		directoryService.downloadPackage(new ListDirectoryCallback(this), currentPath, settings.getIp(), settings.getPort(), "", "");
	}

	/**
	 * Shows the queued tags as a read-only list, using each path for both FileEntry values, and
	 * disables item clicks.
	 */
	public void loadSelectedPaths() {
		hideLayout();
		List<String> tags = VMSApp.getInstance().tags;
		List<FileEntry> filterTags = new ArrayList<FileEntry>();
		for (String item : tags) {
			filterTags.add(new FileEntry(item, item));
		}

		pathAdapter.setItems(filterTags, true);

		listView.setOnItemClickListener(null);
	}

	@Override
	public void onEvent(EventMessage message) {
		String event = message.getAction();
		// This also catches the close events posted by FinishAfterAddCallback.
		if ("close_activity_to_main".equals(event) || "close_activity_to_media_library".equals(event)) {
			activity.finish();
		}

	}

	private void updateButtonState() {
		// The add button is enabled only for a non-root, non-empty path while Wi-Fi or Ethernet is
		// connected.
		if ("/".equals(currentPath) || TextUtils.isEmpty(currentPath) || !NetworkUtils.isWifiOrEthernetConnected(activity)) {
			int color = activity.getResources().getColor(R.color.grey40);
			actionButton3.setTextColor(color);
			actionButton3.setBackgroundResource(R.drawable.border_gray_btn);
			actionButton3.setEnabled(false);
		} else {
			int color = activity.getResources().getColor(R.color.white);
			actionButton3.setTextColor(color);
			actionButton3.setBackgroundResource(R.drawable.border_green_btn);
			actionButton3.setEnabled(true);
		}
	}

	@Override
	public void onClick(View v) {
		if (fromOtherActivity) {
			// The path goes to the front of the shared tags, which the reopened chooser collects.
			VMSApp.getInstance().tags.add(0, currentPath);
			Intent intentMovie = new Intent(activity, FragmentManagerActivity.class);
			intentMovie.putExtra("fragment_name", ChooseMediaSourcePathFragment.class.getName());
			intentMovie.putExtra("repeat_choose_path", true);
			intentMovie.putExtra("intent_key_library_id", libraryId);
			activity.startActivity(intentMovie);
			activity.finish();
		} else {
			if (fromMediaLibrary) {
				addSelectedPaths();
				return;
			}

			String encoded = Uri.parse(currentPath).getEncodedPath();

			if ("/".equals(currentPath) || TextUtils.isEmpty(encoded)) {
				showMessage(R.string.path_invalid);
			} else if (!busy) {

				if (!NetworkUtils.isWifiOrEthernetConnected(activity)) {
					showMessage(R.string.cannot_connect_to_the_server);
					return;
				}

				String path = currentPath;
				// busy is set before the request so repeated clicks are ignored until
				// AddPathCallback or onError2 clears it.
				busy = true;
				libraryService.renameLibrary(new AddPathCallback(this), libraryId, path);
			}
		}
	}

	private void addSelectedPaths() {
		if (busy)
			return;

		if (!NetworkUtils.isWifiOrEthernetConnected(activity)) {
			showMessage(R.string.cannot_connect_to_the_server);
			return;
		}
		List<String> tags = VMSApp.getInstance().tags;
		busy = true;
		// One request per tag, each with its own AddPathsCallback sharing the tag list; busy stays
		// set until the last reply arrives.
		for (String item : tags) {
			libraryService.renameLibrary(new AddPathsCallback(this, tags), libraryId, item);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (busy)
			return;

		if (!NetworkUtils.isWifiOrEthernetConnected(activity)) {
			showMessage(R.string.cannot_connect_to_the_server);
			return;
		}

		int id1 = view.getId();
		if (id1 == R.id.ItemPathListTextViewBottomLayoutTextView) {
			// position counts the header row, so with a header present position 3 maps to item 2.
			int pos = listView.getHeaderViewsCount() != 0 ? position - 1 : position;
			FileEntry entry = (FileEntry) this.pathAdapter.getItems().get(pos);
			String prev = currentPath;
			currentPath = entry.getName();
			// The previous currentPath is pushed rather than the label text, so smb paths return to
			// history with their credentials kept.
			pathHistory.push(prev);
			showPath(currentPath);
			loadCurrentPath();
		} else {
			// Going back from the first level returns to the root, so the header is removed and
			// the adapter is reattached. ListDirectoryCallback adds the header again only below
			// the root.
			if (pathHistory.size() == 1) {
				listView.removeHeaderView(headerView);
				listView.setAdapter(null);
				listView.setAdapter(pathAdapter);
			}
			currentPath = pathHistory.pop();
			showPath(currentPath);
			loadCurrentPath();
		}
		updateButtonState();
	}

	private void showPath(String path) {
		// hide the user credentials of smb paths
		if (path != null && path.startsWith("smb://") && path.contains("@")) {
			int index = path.indexOf("@");
			String username = path.substring("smb://".length(), index + 1);
			path = path.replace(username, "");
		}
		pathText.setText(path);
	}

	@Override
	public void show2() {
		super.show2();
	}

	@Override
	public void hide() {
		super.hide();
	}

	@Override
	public void onError2(Exception e, String action) {
		// Covers the listing, add and scan requests: it hides the spinner, clears busy and shows a
		// toast chosen by exception type. Other exception types show no toast.
		if ("getVmsDirectroy".equals(action) || "addVmsPathToLibrary".equals(action) || "startVmsScan".equals(action)) {
			hideLayout();
			busy = false;

			CustomToast toast = new CustomToast(activity);
			if (e instanceof NetworkException)
				toast.showText(R.string.cannot_connect_to_the_server);
			else if (e instanceof jsonrpc.api.exception.RpcException) {
				toast.showText(R.string.error_data);
			} else if (e instanceof IOException) {
				toast.showText(R.string.timeout);
			}
		}
	}
}

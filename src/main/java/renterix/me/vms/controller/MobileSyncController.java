/*
 * Drives one download list screen, showing either finished downloads (mType 0) or running ones
 * (mType 1), with its views, an adapter and two event sources. Store reads and deletions run as
 * Runnables posted to handler2 on a private "down" HandlerThread, and their view updates are
 * posted back through activity.runOnUiThread; the shared lock object is held around list edits and
 * store calls on both threads. initAdapter reads views set by bindViews9 and the mode set by
 * setMType, and reloadData's result needs the adapter, so these run in that order. Edit mode adds
 * per-row checkboxes and a delete/select-all bar whose state lives in the adapter's checked map.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.selvevel.download.AbstractDownloadJob;
import org.selvevel.download.VmfDownloadJob;
import org.selvevel.core.event.Event;
import org.selvevel.core.event.EventBus;
import org.selvevel.core.event.EventListener;
import renterix.me.model.SongInfo;
import renterix.me.model.VideoRecord;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.download.service.VmsDownloadService;
import renterix.me.vms.lib.api.TaskManager;
import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.util.BitmapUtils;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.adapter.ItemListener;
import renterix.me.vms.ui.adapter.VideoListAdapter;
import renterix.me.vms.ui.adapter.VideoViewHolder;
import renterix.me.vms.ui.fragment.MobileSyncFragment;
import renterix.me.vms.ui.fragment.MobileSyncSecondaryFragment;

/**
 * Receives row clicks from the ListView, clicks from the edit bar and network tip, events from
 * both the EventBus and the VMSApp listener list, and per-row callbacks from the adapter.
 */
public final class MobileSyncController extends AbstractController implements
		View.OnClickListener, AdapterView.OnItemClickListener, EventListener,
		renterix.me.vms.event.EventListener, ItemListener {
	ListView listView;
	private ImageView emptyImage;
	VideoListAdapter adapter;
	private TextView emptyText;
	private View emptyLayout;
	private RelativeLayout titleLayout;
	private LinearLayout listLayout;
	private LinearLayout editBar;
	private TextView freeSpaceText;
	private ImageButton deleteButton;
	private ImageButton selectAllButton;
	private TextView deleteLabel;
	private TextView selectAllLabel;
	private static ImageButton editButton;
	/**
	 * Data API from ApiImplFactory; the posted Runnables query and change it on the "down" thread.
	 */
	TaskManager downloadStore;
	/**
	 * 0 selects the finished-task list and 1 the running-task list; any other value loads nothing
	 * and matches no branch in most switches.
	 */
	int mType;
	/**
	 * Static, so shared by every controller instance; showEmptyView and showList call it without a
	 * null check, so it must be set before they run.
	 */
	public static FragmentSwitcher fragmentSwitcher;
	/**
	 * Posts onto the "down" HandlerThread, where Runnables run one at a time in post order, so a
	 * removal posted before a reload runs before it.
	 */
	private Handler handler2;
	/**
	 * Monitor held around adapter-list edits in onItemClick2 and onEvent and around each store
	 * call made by the Runnables on the "down" thread.
	 */
	Object lock = new Object();
	View networkView;
	public static int MODE_NORMAL = 0;
	public static int MODE_EDIT = 1;
	/**
	 * MODE_EDIT turns row clicks into checkbox toggles; switchEditMode flips between the two
	 * modes.
	 */
	public int editMode = MODE_NORMAL;
	
	/**
	 * Pairs with unregisterListeners, which removes the controller from the same two listener
	 * lists.
	 */
	public void registerListeners() {
		EventBus.getInstance().addListener(this);
		VMSApp.getInstance().addListener(this);
	}


	/**
	 * getLooper waits until the new thread has a looper, so handler2 can take posts as soon as the
	 * constructor returns.
	 */
	public MobileSyncController(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		downloadStore = ApiImplFactory.getDataApi(activity.getApplicationContext());
		HandlerThread thread2 = new HandlerThread("down");
		thread2.start();
		Looper looper = thread2.getLooper();
		handler2 = new Handler(looper);
	}

	public void bindViews9(View rootView) {
		listLayout = (LinearLayout) rootView.findViewById(R.id.list_layout);
		listView = (ListView) rootView.findViewById(R.id.synced_list_view);
		listView.setOnItemClickListener(this);
		titleLayout = (RelativeLayout) rootView.findViewById(R.id.file_title_layout);
		freeSpaceText = (TextView) rootView.findViewById(R.id.file_free_space_text);
		listLayout.setVisibility(View.GONE);
		emptyLayout = rootView.findViewById(R.id.empty_layout);
		emptyText = (TextView) rootView.findViewById(R.id.empty_text);
		emptyImage = (ImageView) rootView.findViewById(R.id.empty_image);
		editBar = (LinearLayout) rootView.findViewById(R.id.mobile_edit_bar);
		deleteButton = (ImageButton) rootView.findViewById(R.id.mobile_edit_delete_image);
		selectAllButton = (ImageButton) rootView.findViewById(R.id.mobile_edit_select_all_image);
		deleteLabel = (TextView) rootView.findViewById(R.id.mobile_edit_delete_label);
		selectAllLabel = (TextView) rootView.findViewById(R.id.mobile_edit_select_all_label);
		// A "Cancel" tag means the next select-all click clears every check; updateSelectAllButton
		// and onClick flip it between "Cancel" and "All".
		selectAllButton.setTag("Cancel");
		deleteButton.setOnClickListener(this);
		selectAllButton.setOnClickListener(this);
		deleteLabel.setOnClickListener(this);
		selectAllLabel.setOnClickListener(this);
		networkView = rootView.findViewById(R.id.tip_layout);
		networkView.setOnClickListener(this);
	}

	
	/**
	 * Static like fragmentSwitcher; switchEditMode and the delete branch of onClick dereference
	 * it, so it must be set before either runs.
	 */
	public static void setEditButton(ImageButton editButton) {
		MobileSyncController.editButton = editButton;
	}

	public static void setFragmentSwitcher(FragmentSwitcher fragmentSwitcher) {
		MobileSyncController.fragmentSwitcher = fragmentSwitcher;
	}

	/**
	 * Needs bindViews9 first for freeSpaceText and listView, and setMType first, because the
	 * adapter's mode is fixed from mType here.
	 */
	public void initAdapter() {
		updateFreeSpace();
		adapter = new VideoListAdapter(activity);
		adapter.setMediaSource(this);
		adapter.setListView(listView);
		adapter.listener = this;
		adapter.resetItemWidth();
		adapter.setMode(mType);
	}

	/**
	 * Shows the free bytes on the partition of the path stored under "downloads";
	 * File.getFreeSpace returns 0 when the path names no partition.
	 */
	final void updateFreeSpace() {
		File file = new File(PreferenceStore.getString("downloads", ""));
		long m = file.getFreeSpace();
		String free = FileUtils2.formatFileSize(m);
		freeSpaceText.setText(resources.getString(R.string.vms__file_free_space_label) + free);
	}

	/**
	 * Only queues the load; the items reach the adapter later through LoadDataRunnable and then
	 * UpdateListRunnable2.
	 */
	public void reloadData() {
		handler2.post(new LoadDataRunnable(this));
	}

	/**
	 * Can be called from the "down" thread, because the view work is posted to the UI thread.
	 */
	public void refreshState() {
		activity.runOnUiThread(new RefreshStateRunnable(this));
	}

	@Override
	public final void onError2(Exception e, String exMsg) {
	}

	@Override
	public final void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// The row's checkbox is toggled, mirrored in the row's selected state and in the adapter;
		// delete is then enabled if any row is checked, and select-all reads as select-none if all
		// are.
		if (editMode == MODE_EDIT) {
			VideoViewHolder videoViewHolder = (VideoViewHolder) view.getTag();
			CheckBox checkBox = videoViewHolder.checkBox;
			LinearLayout layout = videoViewHolder.container;
			checkBox.toggle();
			layout.setSelected(checkBox.isChecked());
			adapter.setChecked(position, checkBox.isChecked());
			updateDeleteButton(adapter.hasChecked());
			updateSelectAllButton(adapter.isAllChecked());
		} else {
			// Outside edit mode only finished items (mType 0) react to a click, opening the player
			// with the whole list as a playlist; running items ignore clicks.
			switch (mType) {
				case 1:
					break;
				case 0:
					List<VmfDownloadJob> jobs = adapter.getItems();
					String id = jobs.get(position).getItem().getTitle();
					String videoPath = jobs.get(position).getItem().getStudio();
					// Each job becomes a VideoRecord whose file path is the job title and whose
					// SongInfo holds the title and the getStudio value; VMSApp keeps the list for
					// the player.
					List<VideoRecord> videoRecords = new ArrayList<VideoRecord>();
					for (int i = 0;jobs != null && i < jobs.size();i++) {
						String path2 = jobs.get(i).getItem().getStudio();
						String name = jobs.get(i).getItem().getTitle();
						VideoRecord videoRecord = new VideoRecord();
						videoRecord.setFilePath(name);
						SongInfo songInfo = new SongInfo();
						songInfo.setTitle(name);
						songInfo.setArtist(path2);
						videoRecord.setFileInfo(songInfo);
						videoRecords.add(videoRecord);
					}
					VMSApp.getInstance().setVideoRecords(videoRecords);
					Intent intent = new Intent(activity, VideoPlayActivity.class);
					Bundle bundle = new Bundle();
					// The clicked item's getStudio value is sent as the file and its title as the
					// name; clicking the third of five rows sends play_index 2 and play_total 5.
					bundle.putString("video.selvevel.play.file", videoPath);
					bundle.putString("video.play.name", id);
					bundle.putInt("play_index", position);
					bundle.putInt("play_total", jobs.size());
					bundle.putInt("video.play.type", 8);
					intent.putExtras(bundle);
					PreferenceStore.putString("directory_play_key", videoPath);
					activity.startActivity(intent);
					break;
			}
		}
	}

	/**
	 * Also drops the empty-state image and requests a collection, since showEmptyView decodes a
	 * new bitmap into emptyImage on each call.
	 */
	public final void unregisterListeners() {
		EventBus.getInstance().removeListener(this);
		VMSApp.getInstance().removeListener(this);
		if (emptyImage != null) {
			emptyImage.setImageResource(0);
			Runtime.getRuntime().gc();
		}
	}

	@Override
	public final void onItemClick2(int position) {
		// For running items (mType 1) the row leaves the visible list at once under the lock and
		// only the store removal is deferred to the "down" thread; a position at or past the list
		// size is ignored.
		switch (mType) {
			case 1:
				synchronized (lock) {
					List<VmfDownloadJob> jobs = adapter.getItems();
					if (jobs != null && position < jobs.size()) {
						VmfDownloadJob task = jobs.get(position);
						adapter.getItems().remove(position);
						adapter.notifyDataSetChanged();
						List<VmfDownloadJob> jobs2 = adapter.getItems();
						// Checked after the removal, so deleting the last row switches to the
						// empty view immediately.
						if (jobs2 == null || jobs2.size() == 0) {
							showEmptyView();
						}
						handler2.post(new DeleteTaskRunnable(this, task));
					}
					break;
				}
			case 0:
				// For finished jobs the store call happens on the "down" thread, inside
				// deleteItem, which then has the row removed on the UI thread.
				handler2.post(new DeleteItemRunnable(this, position));
				break;
		}
	}

	/**
	 * Runs on the "down" thread through DeleteItemRunnable; the position is checked again because
	 * the list can change between the click and this call, and a position at or past the size does
	 * nothing.
	 */
	final synchronized void deleteItem(int position) {
		List<VmfDownloadJob> jobs = adapter.getItems();
		if (jobs != null && position < jobs.size()) {
			VmfDownloadJob task = jobs.get(position);
			downloadStore.pauseTask(task);
			activity.runOnUiThread(new RefreshListRunnable2(this, task));
			refreshState();
		}
	}

	/**
	 * Synchronized on the controller itself, in addition to the lock object its callers hold.
	 */
	synchronized void removeTask(VmfDownloadJob task) {
		downloadStore.removeTask(task);
	}

	/**
	 * For finished tasks the store is asked to pause the task, then the tip and free-space refresh
	 * is posted to the UI thread.
	 */
	synchronized void removeTaskRecord(VmfDownloadJob task) {
		downloadStore.pauseTask(task);
		refreshState();
	}

	/**
	 * Call before initAdapter; a later change does not reach the adapter's mode but does change
	 * the branch every other method takes.
	 */
	public void setMType(int type) {
		mType = type;
	}

	/**
	 * Tells fragmentSwitcher, with false, that the fragment for the current mType has nothing to
	 * show; showList sends true for the same fragment.
	 */
	public final void showEmptyView() {
		listView.setVisibility(View.INVISIBLE);
		emptyLayout.setVisibility(View.VISIBLE);
		emptyText.setText(R.string.vms_no_download_task);
		Bitmap bp = BitmapUtils.decodeResource(activity, R.drawable.empty_unfinished);
		emptyImage.setImageBitmap(bp);
		Logger.debug("MobileSyncController mType==" + mType);
		if (mType == 0) {
			fragmentSwitcher.showFragment(false, MobileSyncSecondaryFragment.class.getName());
			Logger.debug("MobileSyncController mType==" + mType + "MobileSyncedFragment");
		} else if (mType == 1) {
			fragmentSwitcher.showFragment(false, MobileSyncFragment.class.getName());
			Logger.debug("MobileSyncController mType==" + mType + "MobileSyncFragment");
		}
	}

	public final void showList() {
		listView.setVisibility(View.VISIBLE);
		emptyLayout.setVisibility(View.GONE);
		if (mType == 1) {
			fragmentSwitcher.showFragment(true, MobileSyncFragment.class.getName());
		} else if (mType == 0) {
			fragmentSwitcher.showFragment(true, MobileSyncSecondaryFragment.class.getName());
		}
	}

	@Override
	public final void onItemAction(int position) {
		List<VmfDownloadJob> jobs = adapter.getItems();
		if (jobs == null || jobs.size() <= 0) {
			return;
		}
		switch (jobs.get(position).getState()) {
			case 0:
			case 2:
			case 3:
			case 9: {
				Intent intent = new Intent(activity, VmsDownloadService.class);
				intent.setAction("continue_to_download");
				intent.putExtra("downloading_entry", adapter.getItems().get(position).getItem());
				activity.startService(intent);
				break;
			}
			case 1:
			case 5: {
				Intent intent = new Intent(activity, VmsDownloadService.class);
				intent.setAction("pause_to_downlaod");
				intent.putExtra("downloading_entry", adapter.getItems().get(position).getItem());
				activity.startService(intent);
				break;
			}
		}
	}

	@Override
	public final void onEvent(Event event) {
		String notice = event.getName();
		synchronized (lock) {
			switch (mType) {
				case 1:
					if ("update_download".equals(notice)
							|| "waiting_failed".equals(notice)
							|| "start_download".equals(notice)) {
						// Only VmfDownloadJob payloads are passed to UpdateStatusRunnable, which
						// casts to that type.
						AbstractDownloadJob task = (AbstractDownloadJob) event.getData();
						if (task instanceof VmfDownloadJob) {
							activity.runOnUiThread(new UpdateStatusRunnable(this, task, notice));
						}
					} else if ("download_success".equals(notice)) {
						// A finished download leaves the running list, so the list is reloaded
						// from the store rather than updated in place.
						reloadData();
						refreshState();
						Logger.debug("MobileSyncController DOWNLOAD_SUCCESS mAdapter.getList().size="
								+ adapter.getItems().size());
					} else if ("delete_download".equals(notice)) {
						refreshState();
					}
					break;
				case 0:
					if ("download_success".equals(notice)) {
						reloadData();
						updateFreeSpace();
					}
					break;
			}
		}
	}

	@Override
	public final void onEvent(EventMessage message) {
		String notice = message.getAction();
		if ("resfresh.not.networK".equals(notice)
				|| "refresh.no.wifi.network".equals(notice)) {
			if (mType == 1 && networkView != null) {
				networkView.setVisibility(View.VISIBLE);
			}
		} else if (("resfresh.connect.networK".equals(notice) || "refresh.login.success.load.data"
				.equals(notice))
				&& networkView != null) {
			networkView.setVisibility(View.GONE);
		}
	}

	
	@Override
	public void show2() {
		super.show2();
		if (NetworkUtils.isWifiOrEthernetConnected(activity) && networkView != null) {
			networkView.setVisibility(View.GONE);
		}
	}

	@Override
	public void hide() {
		super.hide();
	}

	public void toggleEditMode() {
		Logger.debug("MobileSyncController showJudgeEditView()");
		switchEditMode();
		reloadData();
	}

	/**
	 * Leaving edit mode clears every check and resets select-all; entering it only makes rows
	 * checkable. The edit bar and title bar swap visibility either way.
	 */
	private void switchEditMode() {
		editMode = editMode == MODE_NORMAL ? MODE_EDIT : MODE_NORMAL;
		if (adapter != null) {
			adapter.checkable = editMode != MODE_NORMAL;
			if (editMode == MODE_NORMAL) {
				adapter.clearChecked();
				updateSelectAllButton(false);
			}
			adapter.notifyDataSetChanged();
		}
		editBar.setVisibility(editMode == MODE_NORMAL ? View.GONE : View.VISIBLE);
		titleLayout.setVisibility(editMode == MODE_NORMAL ? View.VISIBLE : View.GONE);
		// adapter is used here outside the null check above, so initAdapter must have run first.
		updateDeleteButton(adapter.hasChecked());
		
		// The icon follows editBar.isShown(), true only when the bar and every ancestor are
		// visible, so the complete icon shows just while the edit bar is on screen.
		editButton.setImageResource(editBar.isShown() ? R.drawable.ic_general_complete : R.drawable.ic_general_edit);
		editButton.setEnabled(true);
	}

	/**
	 * Back first leaves edit mode; only a back press in normal mode finishes the activity.
	 */
	public void handleBack() {
		if (editMode == MODE_EDIT) {
			switchEditMode();
		} else {
			activity.finish();
		}
	}

	/**
	 * With everything selected the button offers select-none and its tag becomes "Cancel", so the
	 * next click clears all.
	 */
	private void updateSelectAllButton(boolean selectedAll) {
		selectAllButton.setImageResource(selectedAll ? R.drawable.ic_general_select : R.drawable.ic_general_select_none);
		selectAllLabel.setEnabled(true);
		selectAllLabel.setText(selectedAll ? R.string.vms__select_none_label : R.string.vms__select_all_label);
		selectAllButton.setTag(selectedAll ? "Cancel" : "All");
	}

	/**
	 * Enabled gives the selected delete icon and an orange label; disabled gives the plain icon
	 * and the list_time_color label.
	 */
	private void updateDeleteButton(boolean enabled) {
		deleteButton.setEnabled(enabled);
		deleteLabel.setEnabled(enabled);
		deleteButton.setImageResource(enabled ? R.drawable.ic_general_delete_s : R.drawable.ic_general_delete);
		deleteLabel.setText(activity.getResources().getString(R.string.vms__delete_label));
		deleteLabel.setTextColor(enabled ? activity.getResources().getColor(R.color.orange) : activity.getResources().getColor(R.color.list_time_color));
		
	}

	@Override
	public final void onClick(View view) {
		switch (view.getId()) {
			case R.id.mobile_edit_delete_image:
			case R.id.mobile_edit_delete_label:
				// The checked map is keyed by row position, so positions are read against list2, a
				// copy taken before any removal; with rows A, B, C and keys 0 and 2 checked,
				// removing A shifts C to index 1 in the live list, but list2.get(2) is still C.
				Map<Integer, Boolean> map = adapter.checkedMap;
				List<VmfDownloadJob> list = adapter.getItems();
				List<VmfDownloadJob> list2 = new ArrayList<VmfDownloadJob>();
				list2.addAll(list);
				Iterator<Integer> keys;
				int key;
				if (mType == 1) {
					// the download service drops the selected unfinished downloads
					ArrayList<String> arrayList = new ArrayList<String>();
					keys = map.keySet().iterator();
					while (keys.hasNext()) {
						key = keys.next();
						if (map.get(key)) {
							arrayList.add(list2.get(key).getItem().getStudio());
						}
					}
					
					Intent intent = new Intent(activity, VmsDownloadService.class);
					intent.setAction("continue_to_download_all_del");
					intent.putExtra("downloadingList_entry", arrayList);
					activity.startService(intent);
					
				}
				// Each checked job leaves the live list by object on the UI thread and its store
				// removal is posted to the "down" thread; for mType 1 this happens after the
				// service request above is sent.
				keys = map.keySet().iterator();
				while (keys.hasNext()) {
					key = keys.next();
					if (map.get(key)) {
						VmfDownloadJob task = list2.get(key);
						list.remove(task);
						adapter.notifyDataSetChanged();
						handler2.post(new RemoveTaskRunnable(this, task));
					}
				}
				List<VmfDownloadJob> jobs2 = adapter.getItems();
				// Leaves edit mode, which also clears the checked map before the next selection.
				switchEditMode();
				editBar.setVisibility(View.GONE);
				titleLayout.setVisibility(View.VISIBLE);
				// With no rows left the empty view shows and the edit button is greyed out and
				// disabled.
				if (jobs2 == null || jobs2.size() == 0) {
					showEmptyView();
					editButton.setImageResource(R.drawable.ic_general_edit_disenable);
					editButton.setEnabled(false);
				}
				break;
			case R.id.mobile_edit_select_all_image:
			case R.id.mobile_edit_select_all_label:
				boolean isChecked = false;
				List<VmfDownloadJob> list3 = adapter.getItems();
				// The tag says what this click does: "All" checks every row and enables delete,
				// "Cancel" unchecks every row and disables delete, and any other tag unchecks all
				// without changing the buttons.
				String tag = (String) selectAllButton.getTag();
				if ("All".equals(tag)) {
					isChecked = true;
					selectAllButton.setTag("Cancel");
					selectAllButton.setImageResource(R.drawable.ic_general_select);
					selectAllLabel.setText(R.string.vms__select_none_label);
					updateDeleteButton(true);
				} else if ("Cancel".equals(tag)) {
					selectAllButton.setTag("All");
					selectAllButton.setImageResource(R.drawable.ic_general_select_none);
					selectAllLabel.setText(R.string.vms__select_all_label);
					updateDeleteButton(false);
				}
				// Every index from 0 to size-1 is set, so rows off screen are selected too.
				for (int i = 0;i < list3.size();i++) {
					adapter.setChecked(i, isChecked);
				}
				adapter.notifyDataSetChanged();
				break;
			case R.id.tip_layout:
				NetworkUtils.openWifiSettings(activity);
				break;
		}
	}
}

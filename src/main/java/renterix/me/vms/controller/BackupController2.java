/*
 * Lets the user pick local photos to back up to a server, then starts the backup. initAdapter must
 * run before bindViews21 and loadPhotos, because both use the adapter. loadPhotos passes a
 * PhotoListCallback to the shared backup manager. That callback asks the backup file manager for
 * what is already saved, and PhotoCheckCallback pre-checks those photos and fills the list. The
 * start button reconciles the checked positions with selectedItems, saving or deleting backup
 * records, then starts the upload or server-check service depending on backupMode.
 */
package renterix.me.vms.controller;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import renterix.me.model.MediaItem;
import renterix.me.model.MediaSource;
import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.lib.callback.CollectionCallback;
import renterix.me.vms.lib.callback.ItemCallback;
import renterix.me.vms.lib.callback.ListResultCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.manager.BackupFileManager;
import renterix.me.vms.lib.manager.BackupManager;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.adapter.CheckableItemHolder;
import renterix.me.vms.ui.adapter.CheckableMediaAdapter;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.BackUpDetailFragment;
import renterix.me.vms.upload.BackupPictureService;
import renterix.me.vms.upload.BackupState;

public final class BackupController2 extends AbstractController implements
		View.OnClickListener, AdapterView.OnItemClickListener{
	private String serverPath;
	/**
	 * Server id sent to the backup file manager and stored in preferences. A value of 0 or less
	 * makes the start button look it up first through serverIdLoader and ServerIdCallback.
	 */
	int serverId;
	/**
	 * Picks the route at the end of backupSelected: 0 opens the backup detail page and runs the
	 * upload, 1 runs a server check with hostInfo. Any other value only updates the saved
	 * selection.
	 */
	private int backupMode = 0;
	private ListResultCallback photoLoader;
	CollectionCallback backupChecker;
	private ItemCallback serverIdLoader;

	ListView listView;
	LinearLayout emptyLayout;
	RelativeLayout contentLayout;

	TextView allButton;
	TextView startButton;

	CheckableMediaAdapter adapter;
	/**
	 * Media sources already recorded as backed up. PhotoCheckCallback replaces it whole with the
	 * saved list, and it stays null until then or when that list is null.
	 */
	List<MediaSource> selectedItems = null;
	private String hostInfo;
	private Server serverInfo;
	/**
	 * Call this before the start button is used, since all five values feed backupSelected or the
	 * server-id lookup.
	 */
	public void setBackupParams(String host,int id, int mode, String path,Server data) {
		hostInfo=host;
		serverId = id;
		backupMode = mode;
		serverPath = path;
		serverInfo=data;
	}

	public void initAdapter() {
		adapter = new CheckableMediaAdapter(activity);
	}

	/**
	 * The backup and backup file managers sit in static fields of ManagerRegistry and are created
	 * only on first use, so later controllers reuse them and just make themselves the listener.
	 */
	public BackupController2(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		Context context = activity.getApplicationContext();
		if (ManagerRegistry.backupManager == null) {
			ManagerRegistry.backupManager = new BackupManager(context);
		}
		ManagerRegistry.backupManager.setListener(this);
		photoLoader = ManagerRegistry.backupManager;

		context = activity.getApplicationContext();
		if (ManagerRegistry.backupFileManager == null) {
			ManagerRegistry.backupFileManager = new BackupFileManager(context);
		}
		ManagerRegistry.backupFileManager.setListener(this);
		backupChecker = ManagerRegistry.backupFileManager;

		context = activity.getApplicationContext();
		serverIdLoader = ManagerRegistry.getSettingsManager(context, this);
	}

	public void bindViews21(View view) {
		listView = (ListView) view.findViewById(R.id.backup_list_grid);
		emptyLayout = (LinearLayout) view.findViewById(R.id.has_no_resources_layout);
		emptyLayout.setVisibility(View.GONE);
		contentLayout = (RelativeLayout) view.findViewById(R.id.content_layout);
		allButton = (TextView) view.findViewById(R.id.all_button);
		startButton = (TextView) view.findViewById(R.id.start_button);

		listView.setOnItemClickListener(this);
		allButton.setOnClickListener(this);
		// The tag holds the all button's state, "All" or "Cancel", which onClick and onItemClick
		// read and flip.
		allButton.setTag("All");
		startButton.setOnClickListener(this);

		listView.setAdapter(adapter);
	}

	public void loadPhotos() {
		photoLoader.getMediaItems(new PhotoListCallback(this));
	}

	@Override
	public void onError2(Exception exception, String msgKey) {
	}

	/**
	 * Visits every position present in the adapter's checked map and builds a MediaSource for it,
	 * with sort order set to server_id and code set to the sort key. A checked item not yet in
	 * selectedItems is added and saved; an unchecked item that is in it is deleted by code and
	 * removed. Keys index adapter.getItems(), so each must be below its size. Example:
	 * selectedItems holds A; states {0:A true, 1:B true, 2:C false} skip A, save B and leave C
	 * alone, since C was never recorded.
	 */
	public void backupSelected(int server_id) {
		Map<Integer, Boolean> map = adapter.checkedStates;
		List<MediaItem> list = adapter.getItems();

		Set<Integer> keys = map.keySet();
		for (int position : keys) {
			MediaSource item = new MediaSource();
			MediaItem mediaItem = list.get(position);
			String name = mediaItem.getOriginalName();
			String path = mediaItem.getName();
			String data = mediaItem.getSortKey();

			item.setSortOrder(server_id);
			item.setName(name);
			item.setPath(path);
			item.setCode(data);

			if (map.get(position)) {
				if (selectedItems != null && selectedItems.contains(item))
					continue;
				if (selectedItems == null)
					selectedItems = new ArrayList<MediaSource>();
				selectedItems.add(item);
				backupChecker.saveBackupFile(new ResultHolder<Boolean>(), item);
			} else {
				if (selectedItems != null && selectedItems.contains(item)) {
					backupChecker.deleteBackupFile(new ResultHolder<Boolean>(),
							data);
					selectedItems.remove(item);
				}
			}
		}

		switch (backupMode) {
			case 0:
				// 1. Save server_id
				PreferenceStore.putInt("renterix.me.backup.server.id", serverId);
				// 刷新上一页.备份相册选择页面退出.
				VMSApp.getInstance().dispatchEvent(new EventMessage("refresh.close.activity", null));
				// 2. start backup
				Intent intent = new Intent(activity, FragmentManagerActivity.class);
				intent.putExtra("fragment_name", BackUpDetailFragment.class.getName());
			    intent.putExtra("eta.oncreate", true);
				activity.startActivity(intent);
				// The service is started after the detail page is launched, and the action string
				// selects the upload run.
				Intent service = new Intent(activity, BackupPictureService.class);
				service.putExtra("eta.backup.server.path", serverPath);
				service.setAction("action.run.upload");
				activity.startService(service);
				// 3. backup state
				BackupState.getInstance().setState(1);
				//4.finish this Activity
				activity.finish();
				break;
			case 1:
				/* 备份服务器模式 */
				// 1. Save server_id
				PreferenceStore.putInt("renterix.me.backup.server.id", serverId);
                // 刷新上一页.备份相册选择页面退出.
				VMSApp.getInstance().dispatchEvent(new EventMessage("refresh.close.activity", null));
				//2.先校验
				Intent checkServerService = new Intent(activity, BackupPictureService.class);
				// Unlike mode 0, hostInfo is passed, no detail page is opened and the service gets
				// the check-server action.
				checkServerService.putExtra("eta.backup.server.path", serverPath);
				checkServerService.putExtra("eta.backuped_host_info", hostInfo);
				checkServerService.setAction("action.run.check.server");
				activity.startService(checkServerService);
                // 3. backup state
				BackupState.getInstance().setState(1);
				//4.finish this Activity
				activity.finish();
			break;
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		// The tag drives a toggle: "All" becomes "Cancel" and checks every row, and "Cancel"
		// becomes "All" and unchecks them. Any other tag leaves the text unchanged and unchecks
		// every row.
		case R.id.all_button:
			List<MediaItem> resourceItems = adapter.getItems();
			String nowState = (String) view.getTag();
			boolean isChecked = false;
			if ("All".equals(nowState)) {
				view.setTag("Cancel");
				allButton.setText(R.string.cancel);
				isChecked = true;
			}else if ("Cancel".equals(nowState)){
				view.setTag("All");
				allButton.setText(R.string.all);
			}
			for (int i = 0; i < resourceItems.size(); i++) {
				adapter.setItemChecked(i, isChecked);
			}
			adapter.notifyDataSetChanged();

			break;
		// Backup goes ahead only if at least one entry in checkedStates is true, and a null
		// adapter makes the click do nothing. An unknown server id is fetched asynchronously, and
		// the backup resumes in ServerIdCallback.
		case R.id.start_button:
			boolean hasChecked = false;
			if (adapter != null) {
				for (Integer key : adapter.checkedStates.keySet()) {
					if (adapter.checkedStates.get(key)) {
						hasChecked = true;
						break;
					}
				}
				if (hasChecked) {
					if (serverId > 0) {
						backupSelected(serverId);
					}else {
						serverIdLoader.addItem(new ServerIdCallback(this),serverInfo);
					}
				} else {
					showMessage(R.string.please_select_photo);
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The row's tag must be a CheckableItemHolder. Toggling its checkbox drives both the row's
	 * selected look and the adapter's checked state.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Object obj = view.getTag();
		CheckableItemHolder holder = (CheckableItemHolder) obj;
		CheckBox pick_ImageView = holder.checkBox;
		LinearLayout backup_photo_Layout = holder.itemContainer;

		pick_ImageView.toggle();
		backup_photo_Layout.setSelected(pick_ImageView.isChecked());
		adapter.setItemChecked(position, pick_ImageView.isChecked());

		// 由于加载的时候, 也是调用setItemChecked,不能用adapter.getItems().size()-adapter.checkedStates.size()[备份数-已备份数]
		// 判断选择全部
		int listSize = adapter.getItems().size();
		Collection<Boolean> values = adapter.checkedStates.values();
		int countSize = 0;
		for (Boolean boolean1 : values) {
			Logger.debug("map遍历： Value = " + boolean1);
			if (boolean1) {
				++countSize;
			}
		}
		Logger.debug("备份相册统计countSize：" + countSize + "，listSize=" + listSize);
		// Only the two extremes change the all button. With 5 rows, 5 checked shows Cancel and 0
		// checked shows All, while 3 checked keeps the current text and tag.
		if (countSize == listSize) {
			allButton.setTag("Cancel");
			allButton.setText(R.string.cancel);
		} else if (countSize == 0) {
			allButton.setTag("All");
			allButton.setText(R.string.all);
		}
	}

	/**
	 * The managers are shared through ManagerRegistry, so their listeners are set again here to
	 * send callbacks back to this controller each time it is shown.
	 */
	@Override
	public void show2() {
		super.show2();
		if (photoLoader != null ) {
			photoLoader.setListener(this);
		}
		if (backupChecker != null) {
			backupChecker.setListener(this);
		}
		if (serverIdLoader != null) {
			serverIdLoader.setListener(this);
		}
	}


	@Override
	public void hide() {
		super.hide();
	}
}

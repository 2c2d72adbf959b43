/*
 * Shows the local folders that hold videos in a pull-to-refresh list whose row 0 is a header, and
 * keeps that list in step with scans and storage events. Folder data arrives three ways: loadData
 * asks scanner.getDirectories and lands in directoriesCallback; loadPathsFromServer asks
 * dataLoader.getFileList, whose pathsCallback hands paths to loadPaths to start MediaScanService;
 * and onEvent edits the adapter's list from EventMessage actions. show2 and unregister attach and
 * detach this page as listener of both loaders, while hide and show2 toggle paused, which
 * animateList checks. Long press leads to encryptFolder or deleteFolder, and each runs a scanner
 * call behind the progressDialog.
 */
package renterix.me.vms.controller;

import android.animation.IntEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import renterix.me.model.Directory;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.dialog.MessageDialog;
import renterix.me.vms.dialog.PasswordSetCallback;
import renterix.me.vms.dialog.PasswordSetDialog;
import renterix.me.vms.lib.callback.ConfigCallback;
import renterix.me.vms.lib.callback.FileCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NoSdCardException;
import renterix.me.vms.lib.manager.ManagerCallback;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.StorageChecks;
import renterix.me.vms.local.LocalDataLoaders;
import renterix.me.vms.local.MediaScanService;
import renterix.me.vms.local.MediaScanTask;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.adapter.DirectoryAdapter;
import renterix.me.vms.ui.fragment.DirectoryDetailFragment;
import renterix.me.vms.ui.view.Dismissible;
import renterix.me.vms.ui.view.FolderListView;

public class LocalFolderFragment extends ServerStatusPage implements
		AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener,EventListener,PasswordSetCallback {

	final static String TAG = LocalFolderFragment.class.getSimpleName();

	/**
	 * Cleared by reloadDirectories and by the full-list scan event.
	 */
	private boolean pendingScan = false;

	FolderListView folderList;
	Dialog progressDialog;
	/**
	 * Becomes true in updateFolders once either path list is non-empty; it then decides whether
	 * the scan service is paused and whether loadPaths starts a scan.
	 */
	boolean hasMedia = false;
	
	/**
	 * True from hide until show2. While it is set, animateList stops the refresh at once instead
	 * of animating the header.
	 */
	private boolean paused = false;

	public LocalFolderFragment(FragmentActivity activity, Handler handler) {
		super(activity, handler);
	}

	/**
	 * Must run before any method that touches folderList. Pulling the list down calls
	 * loadPathsFromServer through the Dismissible passed to setonRefreshListener.
	 */
	public final void bindViews6(View view) {
		folderList = (FolderListView) view.findViewById(R.id.list_view);
		folderList.setHeaderDividersEnabled(false);
		folderList.setFooterDividersEnabled(true);

		messagePanel = (LinearLayout) view.findViewById(R.id.message_area);
		contentPanel = (LinearLayout) view
				.findViewById(R.id.rc_folder_area);

		folderList.setAdapter(adapter);
		folderList.setVerticalScrollBarEnabled(false);
		folderList.setOnItemClickListener(this);
		folderList.setOnItemLongClickListener(this);
		folderList.setonRefreshListener(new Dismissible() {

			@Override
			public void dismiss() {
				loadPathsFromServer();
			}
		});
		//设置空闲事加载的文字提醒。
		folderList.setTipText(R.string.video_list_forcerefresh);
	}

	@Override
	public final void show2() {
		super.show2();
		// Listeners are set again here because unregister may have cleared them to null.
		paused = false;
		if (dataLoader != null) {
			dataLoader.setListener(this);
		}
		if (scanner != null) {
			scanner.setListener(this);
		}

	}

	@Override
	public final void hide() {
		paused = true;
		super.hide();
	}

	/**
	 * Detaches this page from both loaders and from VMSApp events, so their callbacks stop
	 * reaching it.
	 */
	public final void unregister() {
		if (dataLoader != null) {
			dataLoader.setListener(null);
		}
		if (scanner != null) {
			scanner.setListener((ManagerCallback) null);
		}
		VMSApp.getInstance().removeListener(this);
	}

	/**
	 * Example: scanPaths ["/a"] with empty otherPaths sets hasMedia, hides the messages and starts
	 * the spinner. If scanState is 1, the action.video.puse intent goes to MediaScanService. Then
	 * scanner.deleteMovieWithDir runs for otherPaths, and its callback fills the adapter and calls
	 * loadPaths, which starts a scan only when hasMedia is true.
	 */
	public final void updateFolders(final List<String> scanPaths, List<String> otherPaths) {
		if (scanPaths != null && scanPaths.size() > 0 || otherPaths != null && otherPaths.size() > 0) {
			hasMedia = true;
			hideAll();
			if (folderList != null) {
				folderList.startRefresh();
			}
		}
		if (hasMedia && MediaScanTask.scanState == 1) {
			Intent i = new Intent(activity, MediaScanService.class);
			i.setAction("action.video.puse");
			activity.startService(i);
		}
		if (scanner != null) {
			scanner.deleteMovieWithDir(new ResultHolder<List<Directory>>() {
				@Override
				public void run() {
					super.run();
					adapter.setItems(result, false);
					// The adapter is set on the list again after its items are replaced, so the
					// list binds the new data.
					folderList.setAdapter(adapter);
					loadPaths(scanPaths, hasMedia);
				}
			}, otherPaths);
		}
	}

	/**
	 * Field initializers run after the super constructor, so these use the activity it stored.
	 */
	private final ConfigCallback scanner = LocalDataLoaders
			.getScanner(activity.getApplicationContext(), this);

	private final FileCallback dataLoader = ManagerRegistry
			.getSearchManager(activity.getApplicationContext(), this);

	/**
	 * Result of scanner.getDirectories. It hides the content panel and shows the result. An empty
	 * or null result shows the no-video message, except while scanState is 1; a non-empty result
	 * hides every message.
	 */
	private ResultHolder<List<Directory>> directoriesCallback = new ResultHolder<List<Directory>>() {

		public void run() {
			Logger.debug(TAG+"getDirectories"+result);
			if (contentPanel != null) {
				contentPanel.setVisibility(View.GONE);
			}
			adapter.setItems(result, false);
			folderList.setAdapter(adapter);
			if (result == null || result.size() ==0) {
				//视频搜索结束后没有视频文件
				if (MediaScanTask.scanState != 1) {
					showMessage(activity.getString(R.string.message_no_video),
							R.drawable.msg_icon_info);
				}
			}else{
				hideAll();
			}
		}
	};

	/**
	 * Result of dataLoader.getFileList. Non-empty paths go to loadPaths with isFirstLoad true,
	 * which starts a scan. An empty or null result shows the no-video message and hides the
	 * content panel.
	 */
	private final ResultHolder<List<String>> pathsCallback = new ResultHolder<List<String>>() {

		@Override
		public void run() {
			if (result != null && result.size() > 0) {
				loadPaths(result, true);
			} else {
				showMessage(activity.getString(R.string.message_no_video),
						R.drawable.msg_icon_info);
				if (contentPanel != null) {
					contentPanel.setVisibility(View.GONE);
				}
			}
		}
	};

	public final DirectoryAdapter adapter = new DirectoryAdapter(activity);

	/**
	 * With s true the content is shown at once; with s false the pull-to-refresh spinner runs
	 * while the directories load. The same flag is passed on to getDirectories.
	 */
	private void loadData(boolean s) {
		if (s) {
			showContent();
		} else if (folderList != null) {
			folderList.startRefresh();
		}
		scanner.getDirectories(directoriesCallback, s);

	}

	public final void onRefreshComplete() {
		if (folderList != null) {
			folderList.stopRefresh();
		}
	}

	public final void reloadDirectories() {
		if (StorageChecks.isExternalStorageMounted()) {
			pendingScan = false;
			// Passes false while scanState is 1, so the spinner shows; otherwise the saved scan
			// result is read and shown directly.
			loadData(MediaScanTask.scanState == 1 ? false : true); // 读本地扫描的结果
		} else {
			showMessage(activity.getString(R.string.no_sdcard),
					R.drawable.msg_icon_attention);
		}
	}

	/**
	 * Pauses the scan service when scanState is 1, then calls scanner.setFlag. Whatever its
	 * result, the callback shows the no-video message and empties the adapter.
	 */
	public final void rescan() {
		if (MediaScanTask.scanState == 1) {
			Intent i = new Intent(activity, MediaScanService.class);
			i.setAction("action.video.puse");
			activity.startService(i);
		}
		scanner.setFlag(new ResultHolder<Boolean>() {
			public void run() {
				super.run();
				showMessage(activity.getString(R.string.message_no_video),
						R.drawable.msg_icon_info);
				if (adapter != null) {
					adapter.clearItems();
				}
			}
		});
	}

	/**
	 * Finds the entry through indexOf, so matching depends on Directory.equals. An incoming id of
	 * 0 removes the match; any other id is copied onto it. Example: data with id 0 that matches
	 * index 2 removes that row. The no-video message appears whenever the list is then null or
	 * empty, even if nothing matched.
	 */
	public final void DirectoryUpdated(Directory data) {
		if (adapter == null) {
			return;
		}
		List<Directory> dirs = adapter.getItems();
		if (dirs != null) {
			int updatetotal = data.getId();
			int temp = dirs.indexOf(data);
			if (temp != -1) {
				if (updatetotal == 0 && temp != -1) {
					dirs.remove(temp);
				} else {
					dirs.get(temp).setId(updatetotal);
					Logger.error(TAG + "--------------updateDirectory"
							+ updatetotal);
				}
				adapter.setItems(dirs, true);
			}
		}
		List<Directory> listdata = adapter.getItems();
		if (listdata == null || listdata.size() == 0) {
			showMessage(activity.getString(R.string.message_no_video),
					R.drawable.msg_icon_info);
		}
	}

	/**
	 * Sorts in place by name, ignoring case, so "b" comes before "C"; a null list is left alone.
	 */
	private void sortDirectories(List<Directory> list) {
		if (list != null) {
			Collections.sort(list, new Comparator() {
				public int compare(Object lhs, Object rhs) {
					Directory entry1 = (Directory) lhs;
					Directory entry2 = (Directory) rhs;
					return entry1.getName().compareToIgnoreCase(entry2.getName());
				}
			});
		}
	}

	/**
	 * With storage mounted and isFirstLoad true, it sends action.video to MediaScanService with
	 * videotag false and the entries copied into an ArrayList; with isFirstLoad false it does
	 * nothing. Without storage it collapses the refresh header and shows the no-sdcard message.
	 */
	public final void loadPaths(final List<String> entries, boolean isFirstLoad) {
		if (StorageChecks.isExternalStorageMounted()) {
			if (isFirstLoad) {
				Intent i = new Intent(activity, MediaScanService.class);
				i.setAction("action.video");
				i.putExtra("videotag", false);
				i.putStringArrayListExtra("action.entry",
						new ArrayList<String>(entries));
				activity.startService(i);
			}
		} else {
			animateList();
			showMessage(activity.getString(R.string.no_sdcard),
					R.drawable.msg_icon_attention);
		}
	}

	public final void loadPathsFromServer() {
		// Does nothing at all while scanState is 1.
		if (MediaScanTask.scanState != 1) {
			if (StorageChecks.isExternalStorageMounted()) {
				dataLoader.getFileList(pathsCallback, 0);
			} else {
				showMessage(activity.getString(R.string.no_sdcard),
						R.drawable.msg_icon_attention);
			}
		}
	}

	@Override
	public final void onError2(Exception e, String stack) {
		// Only a NoSdCardException changes the screen; other errors are ignored here.
		if (e instanceof NoSdCardException) {
			showMessage(activity.getString(R.string.no_sdcard),
					R.drawable.msg_icon_attention);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos,
			long arg3) {
		// Row 0 is the header, so folder rows are read from index pos - 1.
		if (pos == 0) {
			return;
		}
		final List<Directory> list = adapter.getItems();
		final String path = list.get(pos - 1).getPath();
		File file = new File(path);
		// For a folder that no longer exists, OK calls addFolder and removes the row equal to new
		// Directory(0, path). Cancel does nothing.
		if (!file.exists()) {
			DialogInterface.OnClickListener no = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int arg1) {
				}
			};
			DialogInterface.OnClickListener yes = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int arg1) {
					addFolder(path);
					Directory d = new Directory(0, path);
					list.remove(d);
					adapter.notifyDataSetChanged();
				}
			};
			AlertDialog dialog = new AlertDialog.Builder(activity)
					.setCancelable(false)
					.setMessage(R.string.message_not_video)
					.setPositiveButton(R.string.btn_alert_ok, yes)
					.setNegativeButton(R.string.btn_alert_cancel, no).create();

			dialog.show();
		} else {
			// Example: "/sdcard/Movies" gives the name "Movies"; a path with no '/' is used whole.
			int lastindex = path.lastIndexOf("/");
			String name = path;
			if (lastindex != -1) {
				name = path.substring(lastindex + 1, path.length());
			}
			Intent intent = new Intent(activity, FragmentManagerActivity.class);
			intent.putExtra("fragment_name",
					DirectoryDetailFragment.class.getName());
			intent.putExtra("type.extra.directory", path);
			// The key includes a trailing space, so the receiving screen must read it with exactly
			// this string.
			intent.putExtra("type.extra.name ", name);
			// Request code 3 marks this launch for the activity's result handling.
			activity.startActivityForResult(intent, 3);
		}
	}

	@Override
	public final void onEvent(EventMessage msg) {
		String action = msg.getAction();
		// Mount reloads the directories; the unmount branch clears the list only if storage is
		// really gone when the event arrives.
		if ("refresh.sdcard.mount".equals(action)) {
			reloadDirectories();
			Logger.debug(TAG + "action ACTION_MEDIA_MOUNTED");
		} else if ("refresh.sdcard.unmount".equals(action)) {
			if (!StorageChecks.isExternalStorageMounted()) {
				if (adapter != null) {
					adapter.clearItems();
				}
				if (contentPanel != null) {
					contentPanel.setVisibility(View.GONE);
				}
				showMessage(activity.getString(R.string.no_sdcard),
						R.drawable.msg_icon_attention);
			}
			Logger.debug(TAG + "action ACTION_UNMEDIA_MOUNTED");
		} else if ("refresh.download.video.path".equals(msg
				.getAction())) {
			// A downloaded path is added with id 1, or the id of the existing equal entry is
			// raised by one, for example 3 becomes 4. The list is then sorted and shown.
			String droppedPath = (String) msg.getData();
			Logger.debug(TAG + "action REFRESH_DOWNLOAD_VIDEO_PATH"
					+ droppedPath);
			Directory data = new Directory(1, droppedPath);

			hideAll();
			List<Directory> ds = adapter.getItems();
			if (ds != null) {
				if (ds.contains(data)) {
					int position = ds.indexOf(data);
					int id = ds.get(position).getId();
					ds.get(position).setId(id + 1);
				} else {
					ds.add(data);
				}
			} else {
				ds = new ArrayList<Directory>();
				ds.add(data);
			}
			sortDirectories(ds);
			adapter.setItems(ds, true);
		} else if ("refresh.scan.video.data".equals(msg.getAction())) {
			// A single scan update: null data is ignored, a new folder is appended, and for a
			// known folder an id of 0 removes it while any other id replaces the stored one. The
			// list is then re-sorted.
			Directory data = (Directory) msg.getData();
			if (data == null) {
				return;
			}
			List<Directory> mAdapterDirectorys = adapter.getItems();
			if (mAdapterDirectorys != null) {
				if (!mAdapterDirectorys.contains(data)) {
					mAdapterDirectorys.add(data);
				} else {
					int updatetotal = data.getId();
					int temp = mAdapterDirectorys.indexOf(data);
					if (updatetotal == 0) {
						mAdapterDirectorys.remove(temp);
					} else {
						mAdapterDirectorys.get(temp).setId(updatetotal);
						Logger.debug(TAG + "onCancelled total" + updatetotal);
					}
				}

			} else {
				mAdapterDirectorys = new ArrayList<Directory>();
				mAdapterDirectorys.add(data);
			}

			sortDirectories(mAdapterDirectorys);
			adapter.setItems(mAdapterDirectorys, true);
			hideAll();
		} else if ("refresh.scan.video.datas".equals(msg.getAction())) {
			// A full scan result replaces the adapter items only when it is non-empty; an empty
			// result keeps the current items. The message then depends on what the adapter holds,
			// and animateList collapses the refresh header.
			@SuppressWarnings("unchecked")
			List<Directory> datas = (List<Directory>) msg.getData();
			pendingScan = false;
			if(datas!=null && datas.size()!= 0){
				sortDirectories(datas);
				adapter.setItems(datas, true);
			}
			List<Directory> listdata = adapter.getItems();
			if (listdata != null && listdata.size() > 0) {
				hideAll();
			} else {
				showMessage(activity.getString(R.string.message_no_video),
						R.drawable.msg_icon_info);
			}
			animateList();
		}else if("refresh.search.delete".equals(msg.getAction())){
			// show2 re-attaches the listeners and clears paused before loadData(false) reloads the
			// list with the spinner.
			show2();
			loadData(false);
		}

	}

	public final void addFolder(String path) {
		// The empty ResultHolder means the outcome of this call is not used.
		scanner.clearVideoForDirectory(new ResultHolder<Boolean>(), path);
	}

	/**
	 * position is an index into the adapter's list (header already subtracted). The callback
	 * dismisses the progress dialog unless the activity is finishing and swallows any exception
	 * from that. A null result changes nothing else. True removes the row when the index is still
	 * in range, then shows the no-video message or hides messages. False shows opt_fail.
	 */
	public final void deleteFolder(String path, final int position) {
		showProgress();
		scanner.deleteVideoForDirectory(new ResultHolder<Boolean>() {

			public void run() {
				try {
					if (progressDialog != null && !activity.isFinishing()) {
						progressDialog.dismiss();
						progressDialog = null;
					}
				} catch (Exception e) {
				}

				if (result != null) {
					if (result) {
						List<Directory> list = adapter.getItems();
						if (list != null && position < list.size()) {
							list.remove(position);
							adapter.setItems(list, true);
						}
						if(list == null || list.size() == 0){
							//从文件夹只剩下最后一个且删除时
							showMessage(activity.getString(R.string.message_no_video),
									R.drawable.msg_icon_info);
						}else{
							hideAll();
						}
					} else {
						showMessage(R.string.opt_fail);
					}
				}

			}
		}, path);
	}

	/**
	 * Replaces any earlier progressDialog reference with a new dialog that cannot be cancelled by
	 * back or outside touch.
	 */
	private void showProgress() {
		String msgcon = activity.getResources().getString(R.string.deletefolder_msg);
		progressDialog = new MessageDialog(activity,msgcon);
		progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
		progressDialog.show();
	}
	
	// 收起下拉刷新的头部后结束刷新
	private void animateList(){
		 // When visible, it posts a 500 ms animation of 1 to 100 onto the handler. Each frame maps
		 // value/100 onto 0 to -headerHeight: with a 120 px header, value 50 gives 0 + 0.5 × -120
		 // = -60. The refresh stops on frame 100. When paused, it stops the refresh with no
		 // animation.
		 if(!paused){
			 handler.post(new Runnable(){

				@Override
				public void run() {
					ValueAnimator animator = ValueAnimator.ofInt(1, 100);
					animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					    private IntEvaluator mEvaluator = new IntEvaluator();        
					    @Override
					    public void onAnimationUpdate(ValueAnimator animation) {           
					        int currentValue = (Integer) animation.getAnimatedValue();            
					        int focus = mEvaluator.evaluate(currentValue / (float)100, 0, -folderList.getHeaderHeight());           
					        folderList.setHeaderOffset(focus);
					        if(currentValue==100){
					        	folderList.stopRefresh();
					        }
					    }
					});
					animator.setDuration(500).start();
				}
				 
			 });
		 }else{
			 folderList.stopRefresh();
		 }
	}

	/**
	 * 长按，删除本地文件夹
	 */
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Position 0 is the list header and has no folder behind it.
		if (position == 0) {
			return false;
		}
		final List<Directory> list = adapter.getItems();
		// Index is position - 1 because of the header row.
		final int index = position - 1;

		// The shared deleteandencrypt layout gives a small dialog with encrypt and delete buttons.
		// Each button dismisses the dialog after acting.
		View dialogView = LayoutInflater.from(activity).inflate(
				R.layout.deleteandencrypt, null);
		Button encrypt = (Button) dialogView.findViewById(R.id.encrypt);
		Button delete = (Button) dialogView.findViewById(R.id.delete);
		final Dialog dialog = new Dialog(activity, R.style.selectVideoQualityDialog);
		dialog.setContentView(dialogView);
		dialog.setCancelable(true);
		dialog.show();

		encrypt.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(activity, "local_encryption");
				// With a stored encryption password, the folder is encrypted at once. Otherwise a
				// PasswordSetDialog gets this page as its callback and the row index, and
				// onPasswordSet then encrypts that index.
				if (!TextUtils.isEmpty(PreferenceStore.getString("encryption_password", ""))) {
					encryptFolder(index);
				} else {
					PasswordSetDialog passwordSetDialog = new PasswordSetDialog(
							activity, LocalFolderFragment.this,
							R.string.btn_alert_encrypt);
					passwordSetDialog.setPosition(index);
					passwordSetDialog.show();

				}
				dialog.dismiss();
			}
		});

		delete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(activity, "local_delete");
				// The path is read when the button is clicked, from the list captured at long
				// press.
				String path = list.get(index).getPath();
				deleteFolder(path, index);
				dialog.dismiss();
			}
		});
		
		return true;
	}

	/**
	 * 设置密码后，加密文件夹。
	 */
	private void encryptFolder(final int position) {
		// Reads the path at position and shows the progress dialog before scanner.saveConfig. On
		// true, the success message shows and the row is removed from the adapter. On false, the
		// failure message shows. On null, only the dialog is dismissed.
		List<Directory> list = adapter.getItems();
		String path = list.get(position).getPath();
		showProgress();
		scanner.saveConfig(new ResultHolder<Boolean>() {
			@Override
			public void run() {
				try {
					if (progressDialog != null && !activity.isFinishing()) {
						progressDialog.dismiss();
						progressDialog = null;
					}
				} catch (Exception e) {
				}
				if (result != null) {
					if (!result) {
						showMessage(R.string.opt_encrypt_fail);
					} else {
						showMessage(R.string.opt_encrypt_success);
						List<Directory> list = adapter.getItems();
						list.remove(position);
						adapter.setItems(list, true);
					}
				}
			}
		}, path);
	}

	@Override
	public final void onPasswordSet(final int position) {
		// Delegates to encryptFolder with the position the password dialog was given.
		encryptFolder(position);
	}
}

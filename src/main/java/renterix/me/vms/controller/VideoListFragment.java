/*
 * Shows a list of video records loaded by loader.getLockVideos through a ListLoadCallback that
 * bindViews7 creates. A tap on an existing file stores the adapter's records on VMSApp and opens
 * VideoPlayActivity with the chosen index and the total count; a missing file gets a confirm
 * dialog handled by PlayConfirmListener. A long press opens a two-button dialog whose actions live
 * in DeleteClickListener3 and LocalDeleteClickListener. finishWithResult closes the activity and
 * reports a changed count against initialCount, which this class only reads.
 */
package renterix.me.vms.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.List;

import renterix.me.model.VideoRecord;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.lib.callback.ConfigCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.local.LocalDataLoaders;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.adapter.LocalVideoAdapter;

public final class VideoListFragment extends ServerStatusPage implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	ListView listView;
	/**
	 * Field initializers run before the constructor body, so adapter already exists when
	 * setMediaSource is called.
	 */
	ConfigCallback loader = LocalDataLoaders.getScanner(
			activity.getApplicationContext(), this);
	LocalVideoAdapter adapter = new LocalVideoAdapter(activity);
	int initialCount;

	public VideoListFragment(FragmentActivity activity, Handler handler) {
		super(activity, handler);
		adapter.setMediaSource(this);
	}

	public void bindViews7(View view) {
		listView = (ListView) view.findViewById(R.id.list_view);
		messagePanel = (LinearLayout) view.findViewById(R.id.message_area);
		contentPanel = (LinearLayout) view.findViewById(R.id.rc_folder_area);
		listView.setVerticalScrollBarEnabled(false);
		listView.setOnItemClickListener(this);
		listView.setOnItemLongClickListener(this);
		adapter.setListView(listView);
		// Loading starts as soon as the views are bound.
		loader.getLockVideos(new ListLoadCallback(this));

	}

	@Override
	public void onItemClick(final AdapterView<?> p, final View v, int position,
			long id) {

		// This list has no header row, so position indexes the records directly.
		List<VideoRecord> records = adapter.getItems();
		VideoRecord rec = records.get(position);
		final String path = rec.getFileInfo().getPath();
		final int total = records.size();
		File file = new File(path);
		if (!file.exists()) {

			DialogInterface.OnClickListener no = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int arg1) {
				}
			};
			// PlayConfirmListener receives the records, the record and its path to handle the OK
			// choice.
			DialogInterface.OnClickListener yes = new PlayConfirmListener(this, records, rec, path);
			AlertDialog dialog = new AlertDialog.Builder(activity)
					.setCancelable(false)
					.setMessage(R.string.message_not_video)
					.setPositiveButton(R.string.btn_alert_ok, yes)
					.setNegativeButton(R.string.btn_alert_cancel, no).create();

			dialog.show();
		} else {
			String name = rec.getFilePath();
			if (adapter != null) {
				List<VideoRecord> videolist = adapter.getItems();
				// The whole adapter list is stored on VMSApp, and play_index and play_total in the
				// intent point into it.
				VMSApp.getInstance().setVideoRecords(videolist);
			}
			Intent intent = new Intent(activity, VideoPlayActivity.class);
			Bundle bundle = new Bundle();
			bundle.putString("video.selvevel.play.file", path);
			bundle.putString("video.play.name", name);
			bundle.putInt("play_index", position);
			bundle.putInt("play_total", total);
			bundle.putInt("video.play.type", 8);
			intent.putExtras(bundle);
			activity.startActivity(intent);
		}
	}

	@Override
	public void onClick(View arg0) {
	}

	@Override
	public void show2() {
		// Only re-attaches the loader listener; nothing else is restored here, and hide is empty.
		if (loader != null) {
			loader.setListener(this);
		}
	}

	@Override
	public void hide() {
	}

	/**
	 * Clears the record list that onItemClick stores on VMSApp.
	 */
	public static void clearPlaylist() {
		VMSApp.getInstance().setVideoRecords((List<VideoRecord>) null);
	}

	@Override
	public void onError2(Exception e, String stack) {
		
	}

	public void removePath(String path) {
		// The empty ResultHolder means the result of removeConfig is not used.
		loader.removeConfig(new ResultHolder<>(), path);
	}

	public void finishWithResult() {
		List<VideoRecord> data = adapter.getItems();
		int current = data == null ? 0 : data.size();
		// Example: initialCount 4 and 3 items left sets result 5 before finishing; an initialCount
		// of 0, or an unchanged count, finishes with no result.
		if (initialCount == 0 || initialCount == current) {
			activity.finish();
		} else {
			activity.setResult(5);
			activity.finish();
		}
	}

	@Override
	public boolean onItemLongClick(final AdapterView<?> p, View view,
			int position, long id) {
		List<VideoRecord> records = adapter.getItems();
		final VideoRecord rec = records.get(position);
		final String path = rec.getFileInfo().getPath();

		View dialogView = LayoutInflater.from(activity).inflate(
				R.layout.deleteandencrypt, null);
		// The buttons are reused under other names: the encrypt button is relabelled delete and
		// runs DeleteClickListener3, while the delete button runs LocalDeleteClickListener. Both
		// receive the dialog.
		Button btn_delete = (Button) dialogView.findViewById(R.id.encrypt);
		Button btn_remove = (Button) dialogView.findViewById(R.id.delete);
		btn_delete.setText(activity.getResources().getString(
				R.string.btn_alert_delete));
		final Dialog dialog = new Dialog(activity, R.style.selectVideoQualityDialog);
		dialog.setContentView(dialogView);
		dialog.setCancelable(true);
		dialog.show();
		btn_delete
				.setOnClickListener(new DeleteClickListener3(this, path,  records, rec, position, dialog));
		btn_remove.setOnClickListener(new LocalDeleteClickListener(this,path,records,rec,dialog));

		return true;
	}
}

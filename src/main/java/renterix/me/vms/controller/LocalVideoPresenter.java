/*
 * Drives a screen listing the local video files of one directory. loadDirectory asks the scanner
 * for records, and LoadDirectoryCallback fills the adapter. In normal mode, taps play a video and
 * long presses open an encrypt/delete dialog; in edit mode, taps toggle checkboxes and the bottom
 * bar selects all or deletes the checked items. The helper listeners and callbacks in this package
 * read and write the loader, adapter, listView, loading and itemCount fields directly, so these
 * act as shared state. initViews must run before mode, selection or delete handling, which write
 * to the views it looks up.
 */
package renterix.me.vms.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import renterix.me.model.VideoRecord;
import renterix.me.phone.R;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.dialog.ConfirmDialog;
import renterix.me.vms.dialog.MessageDialog;
import renterix.me.vms.dialog.PasswordSetCallback;
import renterix.me.vms.lib.callback.ConfigCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NoSdCardException;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.StorageChecks;
import renterix.me.vms.local.LocalDataLoaders;
import renterix.me.vms.local.ScanConfig;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.adapter.LocalVideoAdapter;
import renterix.me.vms.ui.adapter.LocalVideoViewHolder;

public final class LocalVideoPresenter extends ServerStatusPage implements View.OnClickListener,
        android.widget.AdapterView.OnItemClickListener, android.widget.AdapterView.OnItemLongClickListener,
        EventListener, PasswordSetCallback {

    public static final String TAG = MovieController.class.getSimpleName();
    /**
     * The two values of mode. MODE_NORMAL plays tapped videos and permits the long-press dialog;
     * MODE_EDIT makes taps toggle checkboxes and shows the bottom bar.
     */
    public static int MODE_NORMAL = 0, MODE_EDIT = 1;

    /**
     * Count of listed records, kept in step by the scan and delete paths; finishWithResult returns
     * it as type.extra.count.
     */
    public int itemCount;
    public int mode = MODE_NORMAL;
    /**
     * deleteSelected stops processing further checked entries once this is false.
     */
    public boolean keepDeleting = true;
    ListView listView;
    private Dialog loadingDialog;
    private ImageButton selectAllButton;
    private TextView selectAllLabel;
    private TextView deleteLabel;
    private ImageButton deleteButton;
    /**
     * Directory of the last loadDirectory call while storage was mounted; rescanned on SD-card
     * mount and compared with the download folder.
     */
    private String directory;
    private LinearLayout bottomBar;
    /**
     * True from the start of a directory scan until LoadDirectoryCallback runs; while true,
     * finishWithResult finishes without setting a result.
     */
    boolean loading = false;

    /**
     * Scanner that lists directory videos, removes entries by path and moves records into the
     * encryption list, answering through ResultHolder callbacks.
     */
    final ConfigCallback loader;
    final LocalVideoAdapter adapter;

    public LocalVideoPresenter(FragmentActivity activity, Handler handler) {
        super(activity, handler);
        // The scanner is created on the application context and receives this presenter; show2
        // sets the presenter as its listener again each time the page is shown.
        loader = LocalDataLoaders.getScanner(activity.getApplicationContext(), this);
        adapter = new LocalVideoAdapter(this.activity);
        adapter.setMediaSource(this);
        this.mode = MODE_NORMAL;
    }


    public final void initViews(View view) {
        this.listView = (ListView) view.findViewById(R.id.listview);
        this.messagePanel = (LinearLayout) view.findViewById(R.id.ll_message);
        this.contentPanel = (LinearLayout) view.findViewById(R.id.contain_panel);
        this.bottomBar = (LinearLayout) view.findViewById(R.id.bottombar_local);
        this.deleteButton = (ImageButton) view.findViewById(R.id.selectbtn_local_delete);
        this.selectAllButton = (ImageButton) view.findViewById(R.id.selectbtn_local_select);
        this.selectAllLabel = (TextView) view.findViewById(R.id.txt_local_select);
        this.deleteLabel = (TextView) view.findViewById(R.id.txt_local_delete);
        // The tag tells onClick what the select button does next: All checks every item, Cancel
        // unchecks them; updateSelectAllButton switches it.
        selectAllButton.setTag("All");
        deleteButton.setOnClickListener(this);
        selectAllButton.setOnClickListener(this);

        if (this.adapter != null) {
            adapter.setListView(listView);
        }
        listView.setVerticalScrollBarEnabled(false);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
    }

    @Override
    public final void show2() {
        super.show2();
        // Re-attaches this presenter as the scanner's listener whenever the page becomes visible.
        if (loader != null) {
            this.loader.setListener(this);
        }
    }

    @Override
    public final void hide() {
        super.hide();
    }

    public final void loadDirectory(String directory) {
        // Without mounted external storage no scan starts, the directory is not remembered and the
        // empty-library message is shown.
        if (StorageChecks.isExternalStorageMounted()) {
            this.directory = directory;
            this.loading = true;
            // loading stays true until LoadDirectoryCallback runs on the scan result.
            loader.getVideosForDirectory(new LoadDirectoryCallback(this), directory);
        } else {
            this.showMessage(this.activity.getString(R.string.library_no_data), R.drawable.icon_empty);
        }
    }

    @Override
    public final void onError2(Exception exception, String arg) {
        // Only a missing SD card produces visible feedback, the empty-library message; other
        // exceptions show nothing.
        if (exception instanceof NoSdCardException) {
            this.showMessage(this.activity.getString(R.string.library_no_data), R.drawable.icon_empty);
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Edit mode: the checkbox comes from the row's view holder, and its new state is copied to
        // the row selection and the adapter. The bottom-bar buttons are then refreshed, so delete
        // is enabled only while something is checked and select-all flips to Cancel once every
        // item is checked.
        if (mode == MODE_EDIT) {
            LocalVideoViewHolder holder = (LocalVideoViewHolder) view.getTag();
            CheckBox checkBox = holder.checkBox;
            RelativeLayout relativeLayout = holder.row;
            checkBox.toggle();
            relativeLayout.setSelected(checkBox.isChecked());
            this.adapter.setChecked(position, checkBox.isChecked());
            this.updateDeleteButton(adapter.hasChecked());
            this.updateSelectAllButton(adapter.isAllChecked());
        } else {
            List<VideoRecord> records = this.adapter.getItems();
            VideoRecord item = records.get(position);
            final String videoPath = item.getFileInfo().getPath();
            int videoTotal = records.size();
            File file = new File(videoPath);
            // A listed file may have disappeared from disk; the prompt lets the user drop its
            // entry through DeleteFileListener or keep it.
            if (!file.exists()) {
                new AlertDialog.Builder(activity).setCancelable(false).setMessage(R.string.file_missing_hint).setPositiveButton(R.string.menu_delete, new DeleteFileListener(this, records, item, videoPath)).setNegativeButton(R.string.modify_cancel, new CancelMissingFileListener(this)).create().show();
            } else {
                String videoName = item.getFilePath();

                if (this.adapter != null) {
                    List<VideoRecord> entries = this.adapter.getItems();
                    // The whole current list goes to the app object for the player, and play_index
                    // and play_total place the chosen video in it; tapping the third of five
                    // records sends 2 and 5.
                    VMSApp.getInstance().setVideoRecords(entries);
                }
                Intent intent = new Intent(this.activity, VideoPlayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("video.selvevel.play.file", videoPath);
                bundle.putString("video.play.name", videoName);
                bundle.putInt("play_index", position);
                bundle.putInt("play_total", videoTotal);
                bundle.putInt("video.play.type", 8);
                intent.putExtras(bundle);
                // The path about to be played is stored under directory_play_key before the player
                // activity starts.
                PreferenceStore.putString("directory_play_key", videoPath);
                activity.startActivity(intent);
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void onEvent(EventMessage message) {
        String action = message.getAction();
        // Mount and unmount events are acted on only when ScanConfig.defaultMode is 1; a mount
        // rescans the remembered directory.
        if ("refresh.sdcard.mount".equals(action) && ScanConfig.defaultMode == 1) {
            this.loadDirectory(directory);
        } else if ("refresh.sdcard.unmount".equals(action) && ScanConfig.defaultMode == 1) {
            // The list is cleared only if storage really reports as unmounted when the event
            // arrives.
            if (!StorageChecks.isExternalStorageMounted()) {
                if (this.adapter != null) {
                    this.adapter.clearItems();
                }
                this.showMessage(this.activity.getString(R.string.library_no_data), R.drawable.icon_empty);
            }
        }
        // Checked independently of the mount branches above; a download event appends its record
        // when this screen shows the download folder.
        if ("refresh.download.video".equals(message.getAction()) && ScanConfig.defaultMode == 1) {
            String downloadPath = PreferenceStore.getString("downloads", null);
            // Built from the stored downloads root; a root of /sdcard gives
            // /sdcard/Android/data/renterix.me.phone/files/downloads.
            String download = new StringBuilder(
                    downloadPath + "/Android/data/renterix.me.phone/files/downloads").toString();
            // Only the download folder listing receives newly downloaded videos
            if (directory == null || !directory.equals(download)) {
                return;
            }
            VideoRecord videoRecord = (VideoRecord) message.getData();
            if (videoRecord != null) {
                // With no list yet, a new one holding just this record is installed; otherwise the
                // record is appended to the adapter's list.
                if (this.adapter.getItems() == null) {
                    List<VideoRecord> items = new ArrayList<>();
                    items.add(videoRecord);
                    this.adapter.setItems(items, true);
                } else {
                    this.adapter.getItems().add(videoRecord);
                }
            }
            // Runs even when the message carries no record.
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Asks the scanner to remove its entry for the given path, passing a plain ResultHolder whose
     * result nothing reads; the delete paths call it after deleting the file from disk.
     */
    public final void loadFolder(String folder) {
        ResultHolder<Boolean> callback = new ResultHolder<>();
        loader.removeConfig(callback, folder);
    }

    public final void toggleEditMode() {
        // Flips between the two modes. setCheckedAll gets true on entering edit mode and false on
        // leaving, and leaving also clears every check and resets the select button to All. The
        // bottom bar is visible only in edit mode, and the delete button reflects whether anything
        // is still checked.
        this.mode = (this.mode == MODE_NORMAL) ? MODE_EDIT : MODE_NORMAL;
        if (adapter != null) {
            adapter.setCheckedAll(this.mode != MODE_NORMAL);
            if (this.mode == MODE_NORMAL) {
                adapter.clearChecked();
                this.updateSelectAllButton(false);
            }
            adapter.notifyDataSetChanged();
        }
        bottomBar.setVisibility(this.mode == MODE_NORMAL ? View.GONE : View.VISIBLE);
        this.updateDeleteButton(adapter.hasChecked());
    }

    @Override
    public final void onClick(View view) {
        int viewId = view.getId();
        switch (viewId) {
            case R.id.selectbtn_local_select:
                if (adapter != null) {
                    MobclickAgent.onEvent(this.activity, "local_choose");
                    List<VideoRecord> entries = adapter.getItems();
                    if (entries != null) {
                        // The tag set by updateSelectAllButton decides the action: All checks
                        // every entry and switches the buttons, and Cancel unchecks every entry.
                        // Any other tag leaves checked false, unchecking all entries without
                        // restyling the buttons.
                        String curSelectTag = (String) view.getTag();
                        boolean checked = false;
                        if ("All".equals(curSelectTag)) {
                            checked = true;
                            this.updateSelectAllButton(true);
                            this.updateDeleteButton(true);
                        } else if ("Cancel".equals(curSelectTag)) {
                            checked = false;
                            this.updateSelectAllButton(checked);
                            this.updateDeleteButton(checked);
                        }
                        for (int i = 0; i < entries.size(); i++) {
                            adapter.setChecked(i, checked);
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
                break;
            case R.id.selectbtn_local_delete:
                // Nothing is deleted until the user confirms; DeleteConfirmListener then calls
                // deleteSelected.
                new ConfirmDialog(this.activity, new DeleteConfirmListener(this)).showMessage(R.string.remote_network_delete_dialog_content);
                break;
        }
    }

    /**
     * Deletes every checked file behind a non-cancelable progress dialog. Checked positions index
     * tmpList, a copy taken before any removal, so removing records from the live list does not
     * shift later positions. With positions 1 and 3 checked among five records, both still pick
     * the original second and fourth records after the second is removed. The first failed
     * deletion shows a failure message, clears all checks and returns, keeping any deletions
     * already made.
     */
    public final void deleteSelected() {
        String loading = this.activity.getResources().getString(R.string.deleting);
        loadingDialog = new MessageDialog(this.activity, loading);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.show();
        // checkedMap maps list positions to checked flags; entries mapped to false are skipped.
        Map<Integer, Boolean> states = adapter.checkedMap;

        List<VideoRecord> realItems = adapter.getItems();
        List<VideoRecord> tmpList = new ArrayList<>();
        tmpList.addAll(realItems);
        Set<Integer> inxs = states.keySet();
        for (Integer inx : inxs) {
            if (!keepDeleting) {
                break;
            }

            if (states.get(inx)) {

                VideoRecord item = tmpList.get(inx);
                String path = item.getFileInfo().getPath();
                boolean success = FileUtils2.deleteFile(path);
                if (success) {
                    // Drops the scanner's entry for the deleted file before removing the record
                    // from the live list.
                    this.loadFolder(path);
                    realItems.remove(item);
                    adapter.notifyDataSetChanged();
                } else {
                    this.showMessage(R.string.delete_failed);
                    adapter.clearChecked();
                    adapter.notifyDataSetChanged();
                    this.updateDeleteButton(false);
                    hideAll();
                    dismissLoading();
                    return;
                }
            }
        }
        // Once every checked entry is handled, the count is refreshed. An empty list also leaves
        // edit mode and hides the bottom bar; otherwise the delete button is disabled, since
        // nothing remains checked.
        adapter.clearChecked();
        itemCount = realItems == null ? 0 : realItems.size();
        hideAll();
        dismissLoading();
        if (realItems == null || realItems.size() == 0) {
            this.showMessage(this.activity.getString(R.string.library_no_data), R.drawable.icon_empty);
            mode = MODE_NORMAL;
            bottomBar.setVisibility(View.GONE);
            adapter.setCheckedAll(false);

        } else {
            this.updateDeleteButton(false);
        }
    }


    /**
     * Dismisses the progress dialog only while the activity is not finishing, then clears the
     * reference; any exception thrown while dismissing is caught and ignored.
     */
    private void dismissLoading() {
        try {
            if (loadingDialog != null && !activity.isFinishing()) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Enables delete with its active icon and green label when selected is true; otherwise it is
     * disabled with the gray icon and label.
     */
    private void updateDeleteButton(boolean selected) {
        this.deleteButton.setEnabled(selected);
        this.deleteButton.setImageResource(selected ? R.drawable.delete_selector : R.drawable.icon_delete_dis_selector);
        this.deleteLabel.setText(this.activity.getResources().getString(R.string.menu_delete));
        this.deleteLabel.setTextColor(selected ? this.activity.getResources().getColor(R.color.text_focus_green)
                : this.activity.getResources().getColor(R.color.text_disabled_gray));
    }

    /**
     * When selected, shows the deselect-all icon and text and sets the tag to Cancel; otherwise
     * shows select-all with tag All. onClick reads this tag.
     */
    private void updateSelectAllButton(boolean selected) {
        this.selectAllButton.setImageResource(selected ? R.drawable.cancel_select_selector : R.drawable.select_all_selector);
        this.selectAllLabel.setText(selected ? this.activity.getResources().getString(R.string.remote_network_deselect_all_button) : this.activity.getResources().getString(R.string.remote_network_select_all_button));
        this.selectAllButton.setTag(selected ? "Cancel" : "All");
    }

    /**
     * Always finishes the activity, first setting result code 3 with the item count and directory
     * unless a scan is still running.
     */
    public final void finishWithResult() {
        Logger.error(TAG + "--------------updateDirectory" + loading);
        if (!this.loading) {
            int itemCount = this.itemCount;
            Intent data = new Intent();
            data.putExtra("type.extra.count", itemCount);
            data.putExtra("type.extra.directory", directory);
            activity.setResult(3, data);
        }
        activity.finish();
    }


    /**
     * Moves the record at index into the encryption list via the scanner, passing its year and
     * path; DeleteItemCallback removes that position once the move succeeds. An index of -1 does
     * nothing.
     */
    public final void deleteItem(int index) {
        if (index != -1) {
            List<VideoRecord> records = adapter.getItems();
            VideoRecord record = records.get(index);
            loader.moveVideotoEncryptionList(new DeleteItemCallback(this, records, index), record.getYear(), record.getFileInfo().getPath());
        }
    }

    @Override
    public final void onPasswordSet(int position) {
        deleteItem(position);
    }


    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The item dialog opens only in normal mode with ScanConfig.defaultMode 1. True is
        // returned in every case, which consumes the long press so no item click follows.
        if (ScanConfig.defaultMode == 1 && mode == MODE_NORMAL) {
            List<VideoRecord> records = this.adapter.getItems();
            VideoRecord item = records.get(position);
            String filePath = item.getFileInfo().getPath();
            View dialogView = LayoutInflater.from(this.activity).inflate(R.layout.local_item_selector, null);
            Button encryptBtn = (Button) dialogView.findViewById(R.id.local_item_encrypt);

            Button deleteItemBtn = (Button) dialogView.findViewById(R.id.local_item_delete);

            final Dialog dialog = new Dialog(this.activity, R.style.dialog);
            dialog.setContentView(dialogView);
            dialog.setCancelable(true);
            dialog.show();
            // Both button listeners receive the dialog so they can dismiss it when their action
            // finishes.
            encryptBtn.setOnClickListener(new EncryptClickListener(this, filePath, records, item, position, dialog));
            deleteItemBtn.setOnClickListener(new DeleteClickListener(this, filePath, records, item, dialog));
        }
        return true;
    }
}

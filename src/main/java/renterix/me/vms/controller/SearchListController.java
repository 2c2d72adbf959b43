/*
 * Drives the local video search screen. Typed text goes to searchWatcher, and startSearch asks
 * searchService for matching videos, with SearchResultUpdater receiving the answer. showResultList
 * and resetSearchViews switch between the results and the idle state. Tapping a row plays it in
 * VideoPlayActivity, or offers to drop the entry when its file is gone. A long press opens a
 * two-button dialog whose listeners delete the file or move the record into the encryption list
 * through fileSource. onEvent writes a received keyword into the search field.
 */
package renterix.me.vms.controller;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.List;

import renterix.me.model.VideoRecord;
import renterix.me.phone.VMSApp;
import renterix.me.vms.dialog.PasswordSetCallback;
import renterix.me.vms.lib.callback.ConfigCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.callback.SourceCallback;
import renterix.me.vms.lib.exception.NoSdCardException;
import renterix.me.vms.lib.manager.ManagerRegistry;
import renterix.me.vms.lib.util.BitmapUtils;
import renterix.me.vms.lib.util.StorageChecks;
import renterix.me.vms.local.LocalDataLoaders;
import renterix.me.vms.ui.activity.VideoPlayActivity;
import renterix.me.vms.ui.adapter.LocalVideoAdapter;

public final class SearchListController extends ServerStatusPage implements
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, EventCallback,
        PasswordSetCallback {

    boolean searchingFlag = false;
    /**
     * Starts true, but the constructor sets it to false, and that is the value startSearch passes
     * to getSourceVideos.
     */
    private boolean includeSubfolders = true;
    TextWatcher searchWatcher = new SearchTextWatcher(this);

    ListView resultList;
    LinearLayout progressLayout;
    LinearLayout blankLayout;
    EditText searchInput;
    ImageView clearIcon;
    ImageButton clearButton;

    /**
     * Field initializers run after the super constructor returns, so they read activity as the
     * base constructor leaves it. This controller is passed to both factories.
     */
    final ConfigCallback fileSource = LocalDataLoaders.getScanner(
            this.activity.getApplicationContext(), this);
    SourceCallback searchService = ManagerRegistry.getPlaylistManager(
            activity.getApplicationContext(), this);
    final LocalVideoAdapter adapter = new LocalVideoAdapter(activity);
    /**
     * Created in createAdapter. HideKeyboardTouchListener calls startListening on it, so
     * createAdapter must run before the voice button is pressed.
     */
    VoiceInputHelper scanner;
    private LinearLayout headerLayout;

    // shows the result list and the clear icon, hides the blank and progress views
    void showResultList() {
        // There are no null checks here, so initViews must have run first. Each view is only
        // touched when its visibility would change.
        if (blankLayout.getVisibility() != View.GONE) {
            blankLayout.setVisibility(View.GONE);
        }
        // clearIcon and clearButton share one slot: showing the icon hides the button, and
        // resetSearchViews reverses this.
        if (clearIcon.getVisibility() != View.VISIBLE) {
            clearIcon.setVisibility(View.VISIBLE);
            clearButton.setVisibility(View.GONE);
        }
        if (resultList.getVisibility() != View.VISIBLE) {
            resultList.setVisibility(View.VISIBLE);
        }
        if (progressLayout.getVisibility() != View.GONE) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    // hides all result views and shows the voice input button instead of the clear icon
    void resetSearchViews() {
        // The null checks let this run before initViews. clearButton is taken to be set whenever
        // clearIcon is, since initViews assigns both.
        if (blankLayout != null) {
            blankLayout.setVisibility(View.GONE);
        }
        if (clearIcon != null) {
            clearIcon.setVisibility(View.GONE);
            clearButton.setVisibility(View.VISIBLE);
        }
        if (resultList != null) {
            resultList.setVisibility(View.GONE);
        }
        if (progressLayout != null) {
            progressLayout.setVisibility(View.GONE);
        }
    }

    public SearchListController(FragmentActivity fragmentActivity, Handler handler) {
        super(fragmentActivity, handler);
        // Runs after the field initializers, so adapter already exists.
        adapter.setMediaSource(this);
        includeSubfolders = false;
    }

    public final void initViews(View view) {
        resultList = (ListView) view.findViewById(2131428326);
        progressLayout = (LinearLayout) view.findViewById(2131428322);
        blankLayout = (LinearLayout) view.findViewById(2131427728);
        ((ImageView) view.findViewById(2131427729)).setImageBitmap(BitmapUtils
                .decodeResource(activity, 2130837655));
        if (adapter != null) {
            adapter.setListView(resultList);
        }
        resultList.setVerticalScrollBarEnabled(false);
        resultList.setOnItemClickListener(this);
        resultList.setOnItemLongClickListener(this);

        ImageButton exitButton = (ImageButton) view.findViewById(2131427721);
        exitButton.setOnClickListener(new SearchCloseClickListener(this));
        // 点击后退出activity
        searchInput = (EditText) view.findViewById(2131428319);
        clearIcon = (ImageView) view.findViewById(2131428320);
        searchInput.addTextChangedListener(searchWatcher);
        clearIcon.setOnClickListener(new ClearSearchClickListener(this));

        clearButton = (ImageButton) view.findViewById(2131428321);
        // The voice button reacts to touch, not click, so pressing it hides the keyboard and
        // starts listening.
        clearButton.setOnTouchListener(new HideKeyboardTouchListener(this));
    }

    public final void initHeader(View view) {
        headerLayout = (LinearLayout) view;
        headerLayout.setOnTouchListener(new ViewTouchListenerOne(this));
        // Needs initViews to have run first, since resultList is assigned there.
        resultList.setOnTouchListener(new ViewTouchListenerTwo(this));
    }

    public final void startSearch(String keyword) {
        try {
            StorageChecks.checkStorageMounted();
            // If storage is not mounted, checkStorageMounted throws NoSdCardException before the
            // progress view is shown or the search starts.
            if (progressLayout.getVisibility() != View.VISIBLE) {
                progressLayout.setVisibility(View.VISIBLE);
            }
            searchService.getSourceVideos(new SearchResultUpdater(this), keyword, includeSubfolders);
        } catch (NoSdCardException e) {
            showMessage(2131099996);
        }
    }

    public final void onPause() {
        if (fileSource != null) {
            fileSource.setListener(null);
        }
        if (searchService != null) {
            searchService.setListener(null);
        }
    }

    public final void onResume() {
    }

    public final void createAdapter() {
        scanner = new VoiceInputHelper(this.activity, this);
        scanner.initRecognizer();
    }


    @Override
    public final void onError2(Exception e, String s) {
        // Only NoSdCardException produces a message; other errors are ignored here.
        if (e instanceof NoSdCardException) {
            showMessage(2131099996);
        }
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterview, View view, int position, long id) {
        List<VideoRecord> videoRecords = adapter.getItems();
        // position indexes the adapter's own list, and that same list is handed on for playback.
        VideoRecord videoRecord = videoRecords.get(position);
        String path = videoRecord.getFileInfo().getPath();
        int total = videoRecords.size();
        File file1 = new File(path);
        // A missing file leads to a confirmation. Its positive button goes to
        // DeleteConfirmListener3 with the list, record and path, and its negative button goes to
        // EmptyDialogClickListener.
        if (!file1.exists()) {
            (new android.app.AlertDialog.Builder(activity))
                    .setCancelable(false)
                    .setMessage(2131099994)
                    .setPositiveButton(2131100235, new DeleteConfirmListener3(this, videoRecords, videoRecord, path))
                    .setNegativeButton(2131099982, new EmptyDialogClickListener(this))
                    .create().show();
        } else {
            String s2 = videoRecord.getFilePath();
            if (adapter != null) {
                List<VideoRecord> videoRecords1 = adapter.getItems();
                // The whole result list is stored in VMSApp alongside the extras. For example,
                // tapping the third of five rows sends play_index 2 and play_total 5.
                VMSApp.getInstance().setVideoRecords(videoRecords1);
            }
            Intent intent = new Intent(activity, VideoPlayActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("video.selvevel.play.file", path);
            // The name extra comes from getFilePath, while the file extra is the path from
            // getFileInfo.
            bundle.putString("video.play.name", s2);
            bundle.putInt("play_index", position);
            bundle.putInt("play_total", total);
            bundle.putInt("video.play.type", 8);
            intent.putExtras(bundle);
            activity.startActivity(intent);
            return;
        }
    }

    public final void hideKeyboard(View view) {
        ((InputMethodManager) this.activity.getSystemService("input_method"))
                .hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public final void deleteFile(String path) {
        // The bare ResultHolder means no follow-up runs after the removal.
        fileSource.removeConfig(new ResultHolder<>(), path);
    }

    public final void deleteItem(int position) {
        // -1 means no row and is ignored. Any other position must lie within the adapter's list,
        // or get throws.
        if (position != -1) {
            List<VideoRecord> list = adapter.getItems();
            VideoRecord videorecord = list.get(position);
            // DeleteItemTask keeps the list, position and record, so it can update the rows and
            // broadcast once the move reports back.
            fileSource.moveVideotoEncryptionList(new DeleteItemTask(this, list, position, videorecord),
                    videorecord.getYear(), videorecord.getFileInfo().getPath());
        }
    }

    @Override
    public final void onPasswordSet(int position) {
        // Reached after PasswordSetDialog completes, with the position that ItemOpenClickListener
        // set on it.
        deleteItem(position);
    }

    @Override
    public final void onEvent(String keyword) {
        this.searchInput.setText(keyword);
        // Puts the cursor after the inserted keyword; setText also notifies searchWatcher.
        this.searchInput.setSelection(this.searchInput.length());
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> adapterview, View view, int position,
                                         long id) {
        List<VideoRecord> list = adapter.getItems();
        VideoRecord videorecord = list.get(position);
        String path = videorecord.getFileInfo().getPath();
        View view1 = LayoutInflater.from(activity).inflate(2130903093, null);
        Button button = (Button) view1.findViewById(2131427616);
        Button button1 = (Button) view1.findViewById(2131427617);
        Dialog confirmDialog = new Dialog(activity, 2131230726);
        confirmDialog.setContentView(view1);
        confirmDialog.setCancelable(true);
        confirmDialog.show();
        // The listeners are attached after show, and both receive the dialog so each can close it.
        button.setOnClickListener(new ItemOpenClickListener(this, path, list, videorecord, position, confirmDialog));
        button1.setOnClickListener(new DeleteOptionClickListener(this, path, videorecord, confirmDialog));
        // Returning true consumes the long press, so onItemClick does not also fire for it.
        return true;
    }
}

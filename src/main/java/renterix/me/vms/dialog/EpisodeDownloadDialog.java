/*
 * Full-width dialog anchored to the bottom of the screen where the user picks episodes of a series
 * and a download quality, then hands the choice to a DownloadDialogCallback. Episodes come from
 * SelveVelMode$EpisondesData groups, each flattened by expandPlayLists so an episode with several
 * play lists becomes several grid entries. Selection is kept in two parallel collections, the
 * entry list mEpisodeDetails and the key set playList, and every add or remove also adjusts the
 * running size total through refreshTotalSize. Entries whose key is already in the data API's
 * download set are preselected, cannot be toggled and are left out of the list passed to
 * onDownload.
 */
package renterix.me.vms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$EpisondesData;
import jsonrpc.api.call.model.SelveVelMode$QualityInfo;
import jsonrpc.api.call.model.VideoModel$EpisodeDetail;
import jsonrpc.api.call.model.VideoModel$PlayList;

import org.json.JSONObject;

import renterix.me.vms.R;
import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.ui.adapter.EpisodeListAdapter;
import renterix.me.vms.ui.adapter.EpisodeViewHolder;
import renterix.me.vms.ui.adapter.GroupListAdapter;
import renterix.me.vms.ui.adapter.QualityListAdapter;

/**
 * Acts as its own show, dismiss and click listener; onClick dispatches on view id for the start
 * button, the quality header, the select-all row and the two radio buttons.
 */
public final class EpisodeDownloadDialog extends Dialog implements DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener, View.OnClickListener {
    private GridView mEpisodeView;
    GroupListAdapter mGroupAdapter;
    EpisodeListAdapter mEpisodeAdapter;
    private ListView mGroupList;
    Context mContext;
    private TextView mSizeText, mFreeSpaceText;
    private RelativeLayout mSelectAllLayout;
    private ImageView mSelectAllImg;
    private TextView mSelectAllText;
    private RadioButton mFirstRb, mSecondRb;
    private LinearLayout mFirstlayout, mSecondlayout;
    /**
     * 1 lists every group in the side list and lets the user switch; 2 lists only the group at the
     * constructor's position.
     */
    private int mode;
    private DownloadDialogCallback mCallBack;
    /**
     * True while the quality list is open; each header click or quality pick flips it.
     */
    boolean expand = true;
    /**
     * Last quality picked from the list; stays null until a pick, and while null, closing the list
     * through the header leaves videoQuality unchanged.
     */
    String defaultStr;
    /**
     * Quality key that drives the size estimate and is passed to onDownload.
     */
    private String videoQuality;
    private LinearLayout qualitylayout;
    TextView qualityTv;
    ImageView qualityIv;
    View mLayout;
    QualityListAdapter qualityAdapter;
    /**
     * Selected entries in selection order; kept in step with playList, which holds the same
     * entries' keys.
     */
    final List<VideoModel$EpisodeDetail> mEpisodeDetails = new ArrayList<VideoModel$EpisodeDetail>();
    /**
     * Keys of selected entries (y when non-empty, otherwise F); given to the adapter for checked
     * rows and read by the select-all check.
     */
    final HashSet<String> playList = new HashSet<String>();
    ListView mListView;

    /**
     * Running byte estimate over mEpisodeDetails; setQuality rebuilds it from zero.
     */
    private long total;

    /**
     * position must be a valid index into mserialDatas whenever the list is non-empty, since the
     * grid starts on that group.
     */
    public EpisodeDownloadDialog(Context context, int mode, int position, List<SelveVelMode$EpisondesData> mserialDatas) {
        super(context, 2131230742);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setGravity(Gravity.BOTTOM);

        mContext = context;
        this.mode = mode;
        setContentView(2130903190);

        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setGravity(Gravity.BOTTOM);
        // Stretches the window to the display width so the dialog spans the screen.
        params.width = ((WindowManager) getContext().getSystemService("window")).getDefaultDisplay().getWidth();
        window.setAttributes(params);

        setCanceledOnTouchOutside(true);
        setOnShowListener(this);
        setOnDismissListener(this);

        // The views exist only after setContentView above, so initViews has to run after it.
        initViews(position, mserialDatas);
    }

    /**
     * Wires the views in order: size labels, episode grid, preselection of downloaded entries,
     * group list, quality picker, start button. Preselection runs before the adapter is filled so
     * playList already holds those keys when it is handed over.
     */
    private void initViews(int position, List<SelveVelMode$EpisondesData> mserialDatas) {

        mSelectAllLayout = (RelativeLayout) findViewById(R.id.select_all_layout);
        mSelectAllImg = (ImageView) findViewById(R.id.select_tv_img);
        mSelectAllText = (TextView) findViewById(R.id.select_tv_text);
        mSelectAllLayout.setOnClickListener(this);

        mSizeText = (TextView) findViewById(R.id.size_tv);
        mFreeSpaceText = (TextView) findViewById(R.id.freespace_tv);

        String folder = PreferenceStore.getString("downloads", "");
        // File.getFreeSpace returns 0 when the path names no partition, so a missing folder shows
        // zero free space.
        long freeSpace = new File(folder).getFreeSpace();

        mFreeSpaceText.setText(mContext.getString(2131099766)
                + FileUtils2.formatFileSize(freeSpace));
        mSizeText.setText(mContext.getString(2131099860) + "0 MB");

        mEpisodeView = (GridView) findViewById(R.id.episode_grid);
        mEpisodeView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                List<VideoModel$EpisodeDetail> data = mEpisodeAdapter.getItems();

                VideoModel$EpisodeDetail detail = data.get(arg2);

                String apiPath = detail.F;
                String playPath = detail.y;
                // Entry key: y when non-empty, otherwise F. Entries split by expandPlayLists carry
                // their own play list's value in y, so their key can differ from the F they share.
                String name = TextUtils.isEmpty(playPath) ? apiPath : playPath;
                HashSet<String> downloadPaths = ApiImplFactory.getDataApi(mContext.getApplicationContext())
                        .getDownloadSet();
                // Episodes that are already downloaded cannot be toggled
                if (downloadPaths != null && downloadPaths.size() > 0
                        && downloadPaths.contains(name)) {
                    return;
                }

                // The row's tag is expected to be the EpisodeViewHolder set up by the adapter.
                EpisodeViewHolder holder = (EpisodeViewHolder) arg1.getTag();
                RelativeLayout layout = holder.row;
                TextView tv = holder.label;
                CheckBox checkBox = holder.checkBox;

                // The checkbox's new state decides below whether the entry is added or removed.
                checkBox.toggle();
                layout.setSelected(checkBox.isChecked());
                tv.setTextColor(checkBox.isChecked() ? mContext.getResources().getColor(
                        2131165201) : mContext.getResources().getColor(
                        2131165248));

                if (checkBox.isChecked()) {
                    // The contains guards stop one entry's size from being added or subtracted
                    // twice if the checkbox and the lists get out of step.
                    if (!mEpisodeDetails.contains(detail)) {
                        mEpisodeDetails.add(detail);
                        playList.add(name);
                        // Redraws the grid so the adapter reflects the changed key set.
                        mEpisodeAdapter.notifyDataSetChanged();
                        refreshTotalSize(detail.v, true, detail.C);
                    }
                } else {
                    if (mEpisodeDetails.contains(detail)) {
                        mEpisodeDetails.remove(detail);
                        playList.remove(name);
                        mEpisodeAdapter.notifyDataSetChanged();
                        refreshTotalSize(detail.v, false, detail.C);
                    }
                }
                // Rechecked over the whole grid so the select-all icon follows single taps.
                updateSelectAllState(data);
            }
        });

        HashSet<String> downloadPaths = ApiImplFactory.getDataApi(mContext.getApplicationContext())
                .getDownloadSet();
        // Preselects entries already downloaded so they show as checked and pass through
        // refreshTotalSize. Mode 1 scans every group because all groups can be browsed; other
        // modes scan only the group at position.
        if (this.mode == 1) {
            if (downloadPaths != null && downloadPaths.size() > 0) {
                for (int n = 0; n < mserialDatas.size(); n++) {
                    List<VideoModel$EpisodeDetail> details = expandPlayLists(mserialDatas.get(n).c);
                    for (int m = 0; m < details.size(); m++) {
                        VideoModel$EpisodeDetail tvprogram = details.get(m);
                        String apiPath = tvprogram.F;
                        String playPath = tvprogram.y;
                        String name = TextUtils.isEmpty(playPath) ? apiPath : playPath;

                        if (downloadPaths.contains(name)) {
                            mEpisodeDetails.add(tvprogram);
                            playList.add(name);
                            refreshTotalSize(tvprogram.v, true, tvprogram.C);
                        }
                    }
                }
            }
        } else {
            if (downloadPaths != null && downloadPaths.size() > 0) {
                List<VideoModel$EpisodeDetail> details = expandPlayLists(mserialDatas.get(position).c);
                for (int m = 0; m < details.size(); m++) {
                    VideoModel$EpisodeDetail tvprogram = details.get(m);
                    String apiPath = tvprogram.F;
                    String playPath = tvprogram.y;
                    String name = TextUtils.isEmpty(playPath) ? apiPath : playPath;

                    if (downloadPaths.contains(name)) {
                        mEpisodeDetails.add(tvprogram);
                        playList.add(name);
                        refreshTotalSize(tvprogram.v, true, tvprogram.C);
                    }
                }
            }
        }

        mEpisodeAdapter = new EpisodeListAdapter(mContext);
        // The adapter receives the selected key set so it can mark checked rows.
        mEpisodeAdapter.setSelectedKeys(playList);
        // An empty or null mserialDatas leaves the grid without an adapter. Later handlers that
        // read mEpisodeAdapter.getItems() then see whatever the adapter holds by default.
        if (mserialDatas != null && mserialDatas.size() > 0) {
            List<VideoModel$EpisodeDetail> details = expandPlayLists(mserialDatas.get(position).c);
            mEpisodeAdapter.setItems(details, false);
            mEpisodeView.setAdapter(mEpisodeAdapter);
            updateSelectAllState(details);
        }

        mGroupList = (ListView) findViewById(R.id.group_list);
        mGroupAdapter = new GroupListAdapter(mContext);
        // Any mode other than 1 or 2 leaves the group list without an adapter.
        if (this.mode == 1) {

            mGroupAdapter.setItems(mserialDatas, false);
            mGroupAdapter.selectPosition(0);
            mGroupList.setAdapter(mGroupAdapter);
            // Switching groups replaces the grid contents with the tapped group's flattened
            // entries; selections made in other groups stay in mEpisodeDetails and playList.
            mGroupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    List<SelveVelMode$EpisondesData> data = mGroupAdapter.getItems();
                    mGroupAdapter.selectPosition(arg2);
                    mGroupAdapter.notifyDataSetChanged();

                    List<VideoModel$EpisodeDetail> details = expandPlayLists(data.get(arg2).c);
                    mEpisodeAdapter.setItems(details, true);
                    updateSelectAllState(details);

                }
            });
        } else if (this.mode == 2) {
            // Only the group at position is listed, so the side list has a single entry at index
            // 0.
            List<SelveVelMode$EpisondesData> datas = new ArrayList<SelveVelMode$EpisondesData>();
            datas.add(mserialDatas.get(position));
            mGroupAdapter.selectPosition(0);
            mGroupAdapter.setItems(datas, false);
            mGroupAdapter.selectPosition(0);
            mGroupList.setAdapter(mGroupAdapter);
        }

        // "auto" is sized by refreshTotalSize the same way as "hd".
        videoQuality = "auto";

        mListView = (ListView) findViewById(R.id.quality_list);

        mFirstlayout = (LinearLayout) findViewById(R.id.download_tv_first_layout);
        mSecondlayout = (LinearLayout) findViewById(R.id.download_tv_second_layout);

        mFirstRb = (RadioButton) findViewById(R.id.first_rb);
        mSecondRb = (RadioButton) findViewById(R.id.second_rb);

        mFirstRb.setOnClickListener(this);
        mSecondRb.setOnClickListener(this);

        qualitylayout = (LinearLayout) findViewById(R.id.qualitylayout);
        qualitylayout.setBackgroundColor(mContext.getResources().getColor(
                2131165292));
        qualitylayout.setOnClickListener(this);
        qualityTv = (TextView) findViewById(R.id.qualityTv);
        qualityIv = (ImageView) findViewById(R.id.qualityIv);
        mLayout = findViewById(R.id.quality_layout);

        // The collapsed header starts hidden while the list is shown, matching expand = true.
        mLayout.setVisibility(View.GONE);

        List<SelveVelMode$QualityInfo> data = new ArrayList<SelveVelMode$QualityInfo>();
        data.add(new SelveVelMode$QualityInfo("original"));
        data.add(new SelveVelMode$QualityInfo("fullhd"));
        data.add(new SelveVelMode$QualityInfo("hd"));
        data.add(new SelveVelMode$QualityInfo("sd"));

        qualityAdapter = new QualityListAdapter(mContext);
        mListView.setAdapter(qualityAdapter);
        qualityAdapter.setItems(data, true);
        qualityAdapter.setCurrentQuality(videoQuality);
        // Picking a quality closes the list, shows the header and calls setQuality, which
        // recalculates the total for every selected entry.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                SelveVelMode$QualityInfo info = (SelveVelMode$QualityInfo) qualityAdapter.getItems().get(arg2);
                defaultStr = info.d;
                qualityAdapter.setCurrentQuality(defaultStr);
                qualityAdapter.notifyDataSetChanged();
                expand = !expand;
                mListView.setVisibility(View.GONE);
                mLayout.setVisibility(View.VISIBLE);
                qualityIv.setImageDrawable(mContext.getResources().getDrawable(
                        2130837584));
                qualityTv.setVisibility(View.VISIBLE);
                setQuality(defaultStr);
            }
        });

        Button btnDownload = (Button) findViewById(R.id.download_start_btn);
        btnDownload.setOnClickListener(this);
    }

    @Override
    public final void onClick(View v) {
        switch (v.getId()) {
            case R.id.download_start_btn:
                if (mCallBack != null) {
                    // Entries already in the download set are dropped here though they stay
                    // selected in the dialog; total is passed as the running sum over all of
                    // mEpisodeDetails.
                    List<VideoModel$EpisodeDetail> needTodownload = new ArrayList<VideoModel$EpisodeDetail>();
                    HashSet<String> downloadPaths = ApiImplFactory.getDataApi(
                            mContext.getApplicationContext()).getDownloadSet();
                    for (VideoModel$EpisodeDetail detail : mEpisodeDetails) {
                        String apiPath = detail.F;
                        String playPath = detail.y;
                        String path = TextUtils.isEmpty(playPath) ? apiPath : playPath;

                        if (!downloadPaths.contains(path)) {
                            needTodownload.add(detail);
                        }
                    }
                    mCallBack.onDownload(videoQuality, total, needTodownload);
                }
                break;

            case R.id.qualitylayout:
                // Open list: close it and show the header with the last picked quality. Closed:
                // reopen the list and hide the header text.
                if (expand) {
                    expand = !expand;
                    mListView.setVisibility(View.GONE);
                    qualitylayout.setBackgroundColor(mContext.getResources().getColor(
                            2131165296));
                    mLayout.setVisibility(View.VISIBLE);
                    qualityIv.setImageDrawable(mContext.getResources().getDrawable(
                            2130837584));
                    qualityTv.setVisibility(View.VISIBLE);
                    // With no pick yet, videoQuality and total are left as they are.
                    if (defaultStr != null) {
                        setQuality(defaultStr);
                    }
                } else {
                    expand = !expand;
                    mListView.setVisibility(View.VISIBLE);
                    qualitylayout.setBackgroundColor(mContext.getResources().getColor(
                            2131165292));
                    mLayout.setVisibility(View.GONE);
                    qualityIv.setImageDrawable(mContext.getResources().getDrawable(
                            2130837585));
                    qualityTv.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.select_all_layout:
                Object object = mSelectAllImg.getTag();
                Logger.debug("LibraryDetailDownloadTvCustomDialog onClick object" + object);
                // No tag or tag "Cancel" selects everything; tag "All" clears, e.g. a tag of "All"
                // calls setAllSelected(false).
                boolean selected = object != null ? "Cancel".equals(object)
                        : true;
                setAllSelected(selected);
                break;

            // The radio buttons switch between the two download layouts; only visibility changes.
            case R.id.first_rb:
                mFirstlayout.setVisibility(View.VISIBLE);
                mSecondlayout.setVisibility(View.GONE);
                break;

            case R.id.second_rb:
                mFirstlayout.setVisibility(View.GONE);
                mSecondlayout.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

    }

    /**
     * Selects or clears every entry of the grid's current group only; entries in the download set
     * are skipped either way, so they stay selected. The icon and tag are set first so the next
     * select-all click goes the other way. Nothing happens when the adapter has no item list.
     */
    private void setAllSelected(boolean selected) {
        List<VideoModel$EpisodeDetail> episodeDetails = mEpisodeAdapter.getItems();

        if (episodeDetails != null) {
            if (selected) {
                mSelectAllImg.setImageDrawable(mContext.getResources().getDrawable(
                        2130837611));
            } else {
                mSelectAllImg.setImageDrawable(mContext.getResources().getDrawable(
                        2130837610));
            }
            mSelectAllImg.setTag(selected ? "All" : "Cancel");

            HashSet<String> downloadPaths = ApiImplFactory.getDataApi(mContext.getApplicationContext())
                    .getDownloadSet();
            if (selected) {
                for (int i = 0; i < episodeDetails.size(); i++) {
                    VideoModel$EpisodeDetail detail = episodeDetails.get(i);
                    if (!mEpisodeDetails.contains(detail)) {
                        String apiPath = detail.F;
                        String playPath = detail.y;
                        String path = TextUtils.isEmpty(playPath) ? apiPath : playPath;

                        if (downloadPaths != null && downloadPaths.size() > 0
                                && downloadPaths.contains(path)) {
                            continue;
                        } else {
                            mEpisodeDetails.add(detail);
                            playList.add(path);
                            mEpisodeAdapter.notifyDataSetChanged();
                            refreshTotalSize(detail.v, true, detail.C);
                        }
                    }
                }
                Logger.debug("LibraryDetailDownloadTvCustomDialog mEpisodeDetails size"
                        + mEpisodeDetails.size());
            } else {
                for (int i = 0; i < episodeDetails.size(); i++) {
                    VideoModel$EpisodeDetail detail = episodeDetails.get(i);
                    if (mEpisodeDetails.contains(detail)) {
                        String apiPath = detail.F;
                        String playPath = detail.y;
                        String path = TextUtils.isEmpty(playPath) ? apiPath : playPath;

                        if (downloadPaths != null && downloadPaths.size() > 0
                                && downloadPaths.contains(path)) {
                            continue;
                        } else {
                            mEpisodeDetails.remove(detail);
                            playList.remove(path);
                            mEpisodeAdapter.notifyDataSetChanged();
                            refreshTotalSize(episodeDetails.get(i).v, false, episodeDetails.get(i).C);
                        }

                    }
                }
                Logger.debug("LibraryDetailDownloadTvCustomDialog mEpisodeDetails size"
                        + mEpisodeDetails.size());
            }
        }
    }

    /**
     * Adds or subtracts one entry's estimated size and redraws the size label. Additions and
     * removals cancel out only when made at the same videoQuality, which is why setQuality
     * rebuilds total from zero.
     */
    final void refreshTotalSize(String info, boolean add, long UpgradeFileSize) {
        Logger.debug("LibraryDetailDownloadTvCustomDialog refreshTotalSize total" + total);
        long filesize = 0;
        // An empty info string leaves total unchanged, whatever the quality; only the label is
        // redrawn.
        if (!TextUtils.isEmpty(info)) {
            // Transcoded qualities: size is estimated from the quality's bitrate
            if (!"original".equals(videoQuality) && UpgradeFileSize != 0) {
                // Worked example with UpgradeFileSize 2: fullhd gives 2*1024*1000*8/8 = 2,048,000,
                // hd or auto 1,024,000, sd 384,000. Any other non-original quality adds 0.
                if ("fullhd".equals(videoQuality)) {
                    filesize = (UpgradeFileSize * 1024 * 1000 * 8) / 8;
                } else if ("hd".equals(videoQuality)
                        || "auto".equals(videoQuality)) {
                    filesize = (UpgradeFileSize * 1024 * 1000 * 4) / 8;
                } else if ("sd".equals(videoQuality)) {
                    filesize = (UpgradeFileSize * 1024 * 1000 * 3 / 2) / 8;
                }
            } else {
                // Original quality, or an UpgradeFileSize of 0, reads the byte count from the
                // "FileSize" field of the info JSON; bad JSON, a missing field or a non-numeric
                // value leaves filesize at 0.
                try {
                    JSONObject json = new JSONObject(info);
                    String fileSize = json.getString("FileSize");
                    if (!TextUtils.isEmpty(fileSize)) {
                        filesize = Long.valueOf(fileSize);
                    }
                } catch (Exception e) {
                }
            }

            if (add) {
                total += filesize;
            } else {
                total -= filesize;
            }
        }

        // A zero total shows a fixed "0 MB" suffix instead of a formatted size.
        if (total == 0) {
            mSizeText.setText(mContext.getString(2131099860) + "0 MB");
        } else {
            mSizeText.setVisibility(View.VISIBLE);
            mSizeText.setText(mContext.getString(2131099860)
                    + FileUtils2.formatFileSize(total));
        }
    }

    /**
     * Stores the quality, shows its label and recomputes total over every selected entry. "auto"
     * keeps the header text unchanged; an unrecognised quality falls back to the same label as sd.
     */
    private void setQuality(String quality) {
        videoQuality = quality;
        Logger.debug("LibraryDetailDownloadCustomDialog setQualityTv videoQuality==" + videoQuality);
        int i = 2131100131;
        if ("original".equals(quality)) {
            i = 2131100022;
        } else if ("fullhd".equals(quality)) {
            i = 2131099898;
        } else if ("hd".equals(quality)) {
            i = 2131099909;
        } else if ("sd".equals(quality)) {
            i = 2131100131;
        }
        if (!"auto".equals(quality)) {
            qualityTv.setText(i);
        }

        // Resetting first keeps sums made at earlier qualities out of the new total.
        total = 0;
        for (int j = 0; j < mEpisodeDetails.size(); j++) {
            refreshTotalSize(mEpisodeDetails.get(j).v, true, mEpisodeDetails.get(j).C);
        }
    }

    /**
     * Sets the select-all control from one group's entries: disabled and greyed when every entry
     * is already downloaded, otherwise enabled, with the checked icon and tag "All" only if every
     * entry's key is in playList. An empty list counts as all downloaded, so the control is
     * disabled.
     */
    private void updateSelectAllState(List<VideoModel$EpisodeDetail> details) {

        HashSet<String> downloadPaths = ApiImplFactory.getDataApi(mContext.getApplicationContext())
                .getDownloadSet();
        Logger.debug("LibraryDetailDownloadTvCustomDialog setSelectAllBtnState downloadPaths.size==" + downloadPaths.size());
        boolean isallDownloaded = true;
        for (int i = 0; i < details.size(); i++) {
            String apiPath = details.get(i).F;
            String playPath = details.get(i).y;
            String path = TextUtils.isEmpty(playPath) ? apiPath : playPath;
            if (!downloadPaths.contains(path)) {
                isallDownloaded = false;
                break;
            }
        }

        Logger.debug("LibraryDetailDownloadTvCustomDialog setSelectAllBtnState allDownloaded==" + isallDownloaded + "   isallDownloaded==" + isallDownloaded);
        if (!isallDownloaded) {
            boolean isallSelected = true;
            for (int i = 0; i < details.size(); i++) {
                String apiPath = details.get(i).F;
                String playPath = details.get(i).y;
                String path = TextUtils.isEmpty(playPath) ? apiPath : playPath;
                if (!playList.contains(path)) {
                    isallSelected = false;
                    break;
                }
            }

            mSelectAllText.setTextColor(mContext.getResources().getColor(2131165248));
            mSelectAllImg.setImageDrawable(isallSelected ? mContext.getResources().getDrawable(
                    2130837611) : mContext.getResources().getDrawable(
                    2130837610));
            mSelectAllImg.setTag(isallSelected ? "All" : "Cancel");
            mSelectAllLayout.setEnabled(true);
        } else {
            mSelectAllText.setTextColor(mContext.getResources().getColor(2131165276));
            mSelectAllImg.setImageDrawable(mContext.getResources().getDrawable(
                    2130837610));
            // Always false in this branch. The other branch re-enables the layout after switching
            // to a group with undownloaded episodes.
            mSelectAllLayout.setEnabled(!isallDownloaded);
        }
    }

    /**
     * Each use of the callback checks for null, so without one the start button does nothing.
     */
    public final void setCallback(DownloadDialogCallback callback) {
        this.mCallBack = callback;
    }

    /** Splits episodes with several play lists into one entry per play list. */
    static List<VideoModel$EpisodeDetail> expandPlayLists(List<VideoModel$EpisodeDetail> details)
    {
        List<VideoModel$EpisodeDetail> newDetails = new ArrayList<>();

        // details must not be null; entries without play lists are passed through as the same
        // object.
        for (int i = 0; i < details.size();i++)
        {
            VideoModel$EpisodeDetail detail = details.get(i);
            List<VideoModel$PlayList> listPlays = detail.w;

            if (listPlays == null || listPlays.size() == 0)
                newDetails.add(detail);
            else {

                // Example: an episode with three play lists yields three new entries with x 0, 1
                // and 2, each taking y from its play list's f and z from its c as a string; the
                // other copied fields, including w, refer to the same values as the source.
                for (int j = 0; j < listPlays.size(); j ++)
                {
                    VideoModel$EpisodeDetail newdetail = new VideoModel$EpisodeDetail();

                    newdetail.x = j;
                    newdetail.y = listPlays.get(j).f;
                    newdetail.z = String.valueOf(listPlays.get(j).c);
                    newdetail.w = detail.w;
                    newdetail.t = detail.t;
                    newdetail.h = detail.h;
                    newdetail.n = detail.n;
                    newdetail.F = detail.F;
                    newdetail.I = detail.I;
                    newdetail.u = detail.u;
                    newdetail.v = detail.v;
                    newdetail.C = detail.C;
                    newdetail.d = detail.d;
                    newdetail.K = detail.K;

                    newDetails.add(newdetail);
                }
            }
        }

        return newDetails;
    }

    /**
     * Forwards the show event to the callback only while the dialog is showing.
     */
    @Override
    public final void onShow(DialogInterface dialog) {
        if (isShowing()) {
            if (mCallBack != null) {
                mCallBack.onShown();
            }
            Logger.debug("LibraryDetailDownloadTvCustomDialog dialog onShow");
        }
    }

    /**
     * Forwards dismissal only once the dialog is no longer showing.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        if (!isShowing()) {
            Logger.debug("LibraryDetailDownloadTvCustomDialog dialog onDismiss");
            if (mCallBack != null) {
                mCallBack.onDismissed();
            }
        }
    }
}

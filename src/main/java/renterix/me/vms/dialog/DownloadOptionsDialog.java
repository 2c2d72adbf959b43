/*
 * Bottom-anchored dialog where the user picks a video quality, an audio track and a subtitle
 * before a download. The caller fills it through setQualities, showAudioTracks and
 * showSubtitleTracks, each of which stores a preselection from the current player state and loads
 * a list adapter. Tapping a row expands its list panel, and showPanel keeps at most one panel open
 * by resetting the shared expanded flags of the other rows. Item clicks update the selection
 * fields and the row label, and the OK button passes those fields to the listener through
 * onDownloadRequested; show and dismiss are forwarded too.
 */
package renterix.me.vms.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$CurAudio;
import jsonrpc.api.call.model.SelveVelMode$CurSubtitle;
import jsonrpc.api.call.model.SelveVelMode$QualityInfo;
import renterix.me.vms.R;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.lib.model.PathInfo;
import renterix.me.vms.lib.model.StatusResult;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.ui.adapter.AudioListAdapter;
import renterix.me.vms.ui.adapter.QualityListAdapter;
import renterix.me.vms.ui.adapter.SubtitleListAdapter;

/**
 * 视频选项弹出框（音质、音轨、字幕）
 *
 */
public final class DownloadOptionsDialog extends Dialog implements DialogInterface.OnDismissListener,
        DialogInterface.OnShowListener, View.OnClickListener, AdapterView.OnItemClickListener {

    public boolean changed = false;
    private Context mContext;
    /**
     * Quality key passed as qualityName on OK; it stays null until setQualities finds a match or
     * the user picks a quality.
     */
    private String selectedQuality;
    /**
     * Size of the chosen quality, sent as fileSize on OK; 0 until a quality is selected.
     */
    private long selectedQualitySize;
    private TextView qualityLabel;
    private ListView qualityList;
    private QualityListAdapter qualityAdapter;
    private ImageView qualityArrow;
    /**
     * Each expanded flag records whether its row is open; showPanel clears the other two, so only
     * one can be true after a row is opened.
     */
    private boolean qualityExpanded = false;
    /**
     * Panel ids for showPanel. As final fields with constant initializers they are constant
     * expressions, so they can serve as switch case labels; they only need to be distinct.
     */
    private final int PANEL_QUALITY = 1;
    private View qualityDivider;
    private LinearLayout qualityRow;

    private LinearLayout subtitleRow;
    private ListView subtitleList;
    private TextView subtitleLabel;
    private ImageView subtitleArrow;
    private boolean subtitleExpanded = false;
    private final int PANEL_SUBTITLE = 3;
    private SubtitleListAdapter subtitleAdapter;
    private View subtitleDivider;

    /**
     * The subtitle choice is held as three values, index, name and text flag, because text
     * subtitles are matched by name and others by index; all three are sent on OK.
     */
    private int selectedSubtitleIndex;
    /**
     * Compared with PathInfo.count, not with a list position; 0 until an audio track is shown with
     * a current state or picked.
     */
    private int selectedAudioIndex;
    private String selectedSubtitleName;
    private boolean subtitleIsText;

    private LinearLayout audioRow;
    private View audioDivider;
    private final int PANEL_AUDIO = 2;
    private boolean audioExpanded = false;
    private ListView audioList;
    private TextView audioLabel;
    private ImageView audioArrow;
    /**
     * Last lists passed to the show methods; row clicks use them to decide whether a row may
     * expand, and item clicks index into them by position.
     */
    private List<PathInfo> audioTracks;
    private List<StatusResult> subtitleTracks;
    private LinearLayout qualityPanel, audioPanel, subtitlePanel;
    private AudioListAdapter audioAdapter;

    private TextView qualitySizeLabel;
    private TextView freeSpaceLabel;

    private DownloadDialogListener mListener;

    public DownloadOptionsDialog(Context context) {
        super(context, R.style.dialog);

        // Must come before setContentView, since Android accepts window features only before the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setGravity(Gravity.BOTTOM);
        mContext = context;

        setContentView(R.layout.dialog_download_options);

        Window window = this.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // 设置显示位置
        window.setGravity(Gravity.BOTTOM);
        // 设置宽度
        params.width = ((WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        // Width is set to the full display width so the bottom-anchored dialog spans the screen;
        // the attributes must be written back for the change to apply.
        window.setAttributes(params);
        // A touch outside cancels the dialog, which dismisses it and so reaches onDismiss.
        setCanceledOnTouchOutside(true);
        // The dialog is its own show, dismiss, click and item-click listener; the handlers tell
        // events apart by view id.
        setOnShowListener(this);
        setOnDismissListener(this);

        qualityDivider = (View) this.findViewById(R.id.quality_divider);
        subtitleDivider = (View) this.findViewById(R.id.subtitle_divider);

        // Both dividers start hidden and nothing in this class makes them visible again.
        qualityDivider.setVisibility(View.GONE);
        subtitleDivider.setVisibility(View.GONE);

        qualityLabel = (TextView) this.findViewById(R.id.video_quality_tv);
        qualityRow = (LinearLayout) this.findViewById(R.id.video_quality_rl);
        qualityRow.setOnClickListener(this);
        qualityList = (ListView) this.findViewById(R.id.quality_list);
        qualityList.setOnItemClickListener(this);

        // Adapters start empty; setQualities, showAudioTracks and showSubtitleTracks fill them.
        qualityAdapter = new QualityListAdapter(mContext);
        qualityList.setAdapter(qualityAdapter);

        subtitleRow = (LinearLayout) this.findViewById(R.id.right_subtitle_rl);
        subtitleRow.setOnClickListener(this);
        subtitleList = (ListView) this.findViewById(R.id.subtitle_list);
        subtitleLabel = (TextView) this.findViewById(R.id.right_subtitle_tv);
        subtitleArrow = (ImageView) this.findViewById(R.id.right_subtitle_arrow);
        subtitleAdapter = new SubtitleListAdapter(mContext);
        subtitleList.setAdapter(subtitleAdapter);
        subtitleList.setOnItemClickListener(this);

        audioDivider = (View) this.findViewById(R.id.right_audio_divider);
        audioRow = (LinearLayout) this.findViewById(R.id.right_audio_rl);
        audioRow.setOnClickListener(this);
        audioLabel = (TextView) this.findViewById(R.id.right_audio_tv);

        qualityArrow = (ImageView) this.findViewById(R.id.quality_arrow);
        audioArrow = (ImageView) this.findViewById(R.id.audio_arrow);

        qualityPanel = (LinearLayout) this.findViewById(R.id.quality_panel);
        audioPanel = (LinearLayout) this.findViewById(R.id.right_audio_panel);
        subtitlePanel = (LinearLayout) this.findViewById(R.id.right_subtitle_panel);

        audioList = (ListView) this.findViewById(R.id.right_audio_list);
        audioList.setOnItemClickListener(this);

        audioAdapter = new AudioListAdapter(mContext);
        audioList.setAdapter(audioAdapter);
        Button btnOk = (Button) this.findViewById(R.id.btn_ok);
        btnOk.setOnClickListener(this);

        qualitySizeLabel = (TextView) this.findViewById(R.id.dialog_payment_orig_format_hint_size_tv);
        freeSpaceLabel = (TextView) this.findViewById(R.id.dialog_free_space_tv);

        // Free space is read once, here, from the directory stored under the "downloads"
        // preference; File.getFreeSpace returns 0 when the path names no partition, so the label
        // then shows a zero size. It is not refreshed when the quality changes.
        File downloadDir = new File(PreferenceStore.getString(
                "downloads", ""));
        long freeSpace = downloadDir.getFreeSpace();
        freeSpaceLabel.setText(mContext.getString(R.string.dialog_free_space) + FileUtils2.formatFileSize(freeSpace));
    }

    /**
     * Optional: every callback site checks for null, so events are dropped while no listener is
     * set.
     */
    public void setListener(DownloadDialogListener l) {
        mListener = l;
    }

    /**
     * Shows the audio tracks. The current track is matched by PathInfo.count against ca.outputAudioList. If no
     * entry matches, the label keeps its previous text, but the index is still stored and sent on
     * OK. With a null or empty list the row shows "none" and its arrow is hidden, so onClick will
     * not expand it.
     */
    public void showAudioTracks(List<PathInfo> outAudioStreams, SelveVelMode$CurAudio ca) {
        audioTracks = outAudioStreams;
        if (audioTracks != null && audioTracks.size() > 0) {
            if (ca != null) {
                selectedAudioIndex = ca.outputAudioList;
                for (PathInfo audio : outAudioStreams) {
                    Integer count = audio.count;
                    String trackLabel = audio.label;
                    // count is unboxed for this comparison, so a track with a null count throws.
                    // Example: outputAudioList 2 with tracks of counts 1 and 2 shows the second
                    // track's label.
                    if (selectedAudioIndex == count) {
                        audioLabel.setText(trackLabel);
                        break;
                    }
                }
                audioAdapter.setSelectedIndex(selectedAudioIndex);
            }

            // Items are loaded whether or not ca was given; without ca no selection is changed
            // here.
            audioAdapter.setItems(audioTracks, true);

            audioArrow.setVisibility(View.VISIBLE);
        } else {
            audioLabel.setText(R.string.library_detail_header_button_video_none);
            audioArrow.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Shows the subtitle tracks. When cs.subtitleType is 3, the current subtitle is a text subtitle and is
     * matched by name. Otherwise it is matched by index. A null or empty list shows "none" and
     * disables expanding, as with audio.
     */
    public void showSubtitleTracks(List<StatusResult> subtitles, SelveVelMode$CurSubtitle cs) {
        subtitleTracks = subtitles;
        if (subtitleTracks != null && subtitleTracks.size() > 0) {
            if (cs != null) {
                // Only type 3 marks a text subtitle; any other value is treated as a built-in
                // subtitle matched by index.
                subtitleIsText = cs.subtitleType == 3 ? true : false;
                // Name and index are both stored whichever type applies, and both go to
                // onDownloadRequested.
                selectedSubtitleName = cs.outSubtitlePath;
                selectedSubtitleIndex = cs.outputInsideSubtitleList;

                for (int i = 0; i < subtitles.size(); i++) {
                    // Per entry, token is the name, code the index and message the label shown.
                    String name = subtitles.get(i).token;
                    int index = subtitles.get(i).code;
                    String trackLabel = subtitles.get(i).message;

                    if (subtitleIsText) { // 文本字幕，获取名字比较
                        // selectedSubtitleName comes from cs.outSubtitlePath; if that is null, this call throws.
                        if (selectedSubtitleName.equals(name)) {
                            subtitleLabel.setText(trackLabel);
                            break;
                        }
                    } else { // 内置字幕，比较index
                        if (selectedSubtitleIndex == index) {
                            subtitleLabel.setText(trackLabel);
                            break;
                        }
                    }
                }
                // The adapter gets the same three values, so its highlight can follow the same
                // name-or-index rule.
                subtitleAdapter.setSelection(subtitleIsText, selectedSubtitleName, selectedSubtitleIndex);
            }

            subtitleAdapter.setItems(subtitleTracks, true);
            subtitleArrow.setVisibility(View.VISIBLE);
        } else {
            subtitleLabel.setText(R.string.library_detail_header_button_video_none);
            subtitleArrow.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        // Each row toggles its own panel. Audio and subtitle rows do nothing while their list is
        // null or empty, whereas the quality row toggles regardless of its list.
        switch (v.getId()) {
            case R.id.video_quality_rl:
                qualityExpanded = !qualityExpanded;
                if (qualityExpanded) {
                    // showPanel opens this panel and collapses the other two, resetting their
                    // flags, so a later tap on those rows opens rather than closes them.
                    showPanel(PANEL_QUALITY);

                    qualityArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_up));
                    qualityRow.setBackgroundColor(mContext.getResources().getColor(R.color.gray_666666));
                } else {
                    // Collapsing makes the label visible again, since showPanel set it INVISIBLE
                    // while the panel was open.
                    qualityPanel.setVisibility(View.GONE);

                    qualityArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_down));
                    qualityLabel.setVisibility(View.VISIBLE);
                    qualityRow.setBackgroundColor(mContext.getResources().getColor(R.color.gray_333333));
                }
                break;
            case R.id.right_subtitle_rl:
                if (subtitleTracks != null && subtitleTracks.size() > 0) {
                    subtitleExpanded = !subtitleExpanded;
                    if (subtitleExpanded) {
                        showPanel(PANEL_SUBTITLE);

                        subtitleArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_up));
                        subtitleRow.setBackgroundColor(mContext.getResources().getColor(R.color.gray_666666));
                    } else {
                        subtitlePanel.setVisibility(View.GONE);

                        subtitleArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_down));
                        subtitleLabel.setVisibility(View.VISIBLE);
                        subtitleRow.setBackgroundColor(mContext.getResources().getColor(R.color.gray_333333));
                    }
                }
                break;
            case R.id.right_audio_rl:
                if (audioTracks != null && audioTracks.size() > 0) {
                    audioExpanded = !audioExpanded;
                    if (audioExpanded) {
                        showPanel(PANEL_AUDIO);

                        audioArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_up));
                        audioRow.setBackgroundColor(mContext.getResources().getColor(R.color.gray_666666));
                    } else {
                        audioArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_down));
                        audioPanel.setVisibility(View.GONE);
                        audioLabel.setVisibility(View.VISIBLE);
                        audioRow.setBackgroundColor(mContext.getResources().getColor(R.color.gray_333333));
                    }
                }
                break;
            case R.id.btn_ok:
                if (mListener != null) {
                    // Sends the fields as they stand, including defaults such as a null quality or
                    // index 0; this branch does not dismiss the dialog.
                    mListener.onDownloadRequested(selectedQuality, selectedAudioIndex, subtitleIsText, selectedSubtitleName, selectedSubtitleIndex, selectedQualitySize);
                }
                break;
        }
    }

    /**
     * Makes one panel visible and puts the other two rows back in collapsed style: panel gone,
     * flag false, label visible, arrow down, dark background. The open row's label becomes
     * INVISIBLE, which keeps its space so the row does not shift. The open row's own arrow and
     * colour are left to the caller in onClick. Example: with quality open, tapping audio calls
     * showPanel(PANEL_AUDIO), which sets qualityExpanded false and hides qualityPanel.
     */
    private void showPanel(int which) {
        switch (which) {
            case PANEL_QUALITY:
                qualityPanel.setVisibility(View.VISIBLE);
                subtitlePanel.setVisibility(View.GONE);
                audioPanel.setVisibility(View.GONE);

                subtitleExpanded = false;
                audioExpanded = false;
                qualityLabel.setVisibility(View.INVISIBLE);
                audioLabel.setVisibility(View.VISIBLE);
                subtitleLabel.setVisibility(View.VISIBLE);

                audioArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_down));
                subtitleArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_down));

                subtitleRow.setBackgroundColor(mContext.getResources().getColor(R.color.gray_333333));
                audioRow.setBackgroundColor(mContext.getResources().getColor(R.color.gray_333333));
                break;
            case PANEL_AUDIO:
                audioPanel.setVisibility(View.VISIBLE);
                qualityPanel.setVisibility(View.GONE);
                subtitlePanel.setVisibility(View.GONE);

                qualityExpanded = false;
                subtitleExpanded = false;
                qualityLabel.setVisibility(View.VISIBLE);
                audioLabel.setVisibility(View.INVISIBLE);
                subtitleLabel.setVisibility(View.VISIBLE);

                qualityArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_down));
                subtitleArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_down));

                qualityRow.setBackgroundColor(mContext.getResources().getColor(R.color.gray_333333));
                subtitleRow.setBackgroundColor(mContext.getResources().getColor(R.color.gray_333333));
                break;
            case PANEL_SUBTITLE:
                subtitlePanel.setVisibility(View.VISIBLE);
                audioPanel.setVisibility(View.GONE);
                qualityPanel.setVisibility(View.GONE);

                audioExpanded = false;
                qualityExpanded = false;
                qualityLabel.setVisibility(View.VISIBLE);
                audioLabel.setVisibility(View.VISIBLE);
                subtitleLabel.setVisibility(View.INVISIBLE);

                qualityArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_down));
                audioArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_down));

                qualityRow.setBackgroundColor(mContext.getResources().getColor(R.color.gray_333333));
                audioRow.setBackgroundColor(mContext.getResources().getColor(R.color.gray_333333));
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Lists are told apart by parent id; each branch records the choice, updates the row label
        // and collapses the panel just as a second tap on the row would.
        switch (parent.getId()) {
            case R.id.quality_list:
                // position indexes the adapter's own items; d becomes the quality key and c its
                // size, as in setQualities.
                SelveVelMode$QualityInfo qInfo = (SelveVelMode$QualityInfo) qualityAdapter.getItems().get(position);
                String quality = qInfo.d;

                qualityAdapter.setCurrentQuality(quality);
                // The adapter is refreshed so its highlight moves to the new item.
                qualityAdapter.notifyDataSetChanged();

                selectQuality(quality, qInfo.c);

                qualityPanel.setVisibility(View.GONE);
                qualityExpanded = false;
                qualityLabel.setVisibility(View.VISIBLE);
                qualityArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_down));
                qualityRow.setBackgroundColor(mContext.getResources().getColor(R.color.gray_333333));
                break;
            case R.id.right_audio_list:
                // position is applied to audioTracks, so this relies on the adapter holding that
                // same list in the same order, as showAudioTracks loads it.
                if (audioTracks != null) {
                    PathInfo audio = audioTracks.get(position);
                    // The stored value is the track's count, not the position. Example: clicking
                    // position 0 whose count is 3 sends audioIndex 3 on OK.
                    selectedAudioIndex = audio.count;
                    String label = audio.label;
                    audioLabel.setText(label);

                    audioAdapter.setSelectedIndex(selectedAudioIndex);

                }
                // The panel collapses even when no tracks are held.
                audioPanel.setVisibility(View.GONE);
                audioExpanded = false;
                audioLabel.setVisibility(View.VISIBLE);

                audioArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_down));
                audioRow.setBackgroundColor(mContext.getResources().getColor(R.color.gray_333333));
                break;
            case R.id.subtitle_list:
                if (subtitleTracks != null) {
                    StatusResult status = subtitleTracks.get(position);

                    // Same field layout as in showSubtitleTracks: code is the index, token the
                    // name, message the label.
                    selectedSubtitleIndex = status.code;

                    // In this path the text flag comes from StatusResult.success, while
                    // showSubtitleTracks derives it from cs.subtitleType == 3.
                    subtitleIsText = status.success;
                    selectedSubtitleName = status.token;
                    String label = status.message;

                    subtitleLabel.setText(label);

                    subtitleAdapter.setSelection(subtitleIsText, selectedSubtitleName, selectedSubtitleIndex);
                }

                subtitlePanel.setVisibility(View.GONE);
                subtitleExpanded = false;
                subtitleLabel.setVisibility(View.VISIBLE);

                subtitleArrow.setImageDrawable(mContext.getResources().getDrawable(R.drawable.arrow_down));
                subtitleRow.setBackgroundColor(mContext.getResources().getColor(R.color.gray_333333));
                break;
        }
    }

    /**
     * Stores the key and size, then maps the key to a label resource. Keys original, fullhd, hd
     * and sd also refresh the size text. Any other key keeps the original label and leaves the
     * size text unchanged, though the key and size are still stored and sent on OK. Example:
     * ("hd", size) shows the hd label and the size prefix followed by the formatted size.
     */
    private void selectQuality(String quality, long size) {
        // Default label, used for "original" and for any key not matched below.
        int qualityNameRes = R.string.dialog_payment_orig_format_label_original;
        selectedQuality = quality;
        selectedQualitySize = size;
        Logger.debug("LibraryDetailDownloadCustomDialog setQualityTv videoQuality==" + quality);
        if ("original".equals(quality)) {
            qualitySizeLabel.setText(mContext.getString(R.string.dialog_payment_orig_format_hint_size) + FileUtils2.formatFileSize(size));
        } else if ("fullhd".equals(quality)) {
            qualityNameRes = R.string.dialog_payment_video_format_label_fhd;
            qualitySizeLabel.setText(mContext.getString(R.string.dialog_payment_orig_format_hint_size) + FileUtils2.formatFileSize(size));
        } else if ("hd".equals(quality)) {
            qualityNameRes = R.string.dialog_payment_video_format_label_hd;
            qualitySizeLabel.setText(mContext.getString(R.string.dialog_payment_orig_format_hint_size) + FileUtils2.formatFileSize(size));
        } else if ("sd".equals(quality)) {
            qualityNameRes = R.string.dialog_payment_video_format_label_sd;
            qualitySizeLabel.setText(mContext.getString(R.string.dialog_payment_orig_format_hint_size) + FileUtils2.formatFileSize(size));
        }
        qualityLabel.setText(qualityNameRes);
    }

    @Override
    public void onShow(DialogInterface arg0) {
        // onDialogShown is sent only if the dialog still reports that it is showing.
        if (isShowing()) {
            if (mListener != null) {
                mListener.onDialogShown();
            }
            Logger.debug("LibraryDetailDownloadCustomDialog dialog onShow");
        }
    }

    @Override
    public void onDismiss(DialogInterface arg0) {
        // onDialogDismissed is sent only once the dialog reports it is no longer showing; a cancel
        // by outside touch also arrives here.
        if (!isShowing()) {
            Logger.debug("LibraryDetailDownloadCustomDialog dialog onDismiss");
            if (mListener != null) {
                mListener.onDialogDismissed();
            }
        }
    }

    /**
     * Preselects the entry whose d equals originalQuality, then loads the list into the adapter.
     * originalQuality must be non-null because equals is called on it. Every entry is checked, so
     * with duplicate keys the last match sets the size. With no match selectedQuality keeps its
     * previous value, null on a new dialog, and the adapter is given that.
     */
    public void setQualities(String originalQuality, List<SelveVelMode$QualityInfo> qualityInfos) {
        for (int i = 0; i < qualityInfos.size(); i++) {
            SelveVelMode$QualityInfo quality = qualityInfos.get(i);
            if (originalQuality.equals(quality.d)) {
                selectQuality(originalQuality, quality.c);
            }
        }

        // The current quality is set after the items and taken from selectedQuality, so the
        // highlight matches what selectQuality stored.
        qualityAdapter.setItems(qualityInfos, true);
        qualityAdapter.setCurrentQuality(selectedQuality);
    }
}

/*
 * Runs one list of playback options for the remote player, reused for three menus: display mode,
 * stream quality and chapter. bindViews13 must come first to set the list, and initController must
 * run before any menu that reads the client or the localized title. Then setDisplayMode,
 * setBitrate or showEpisodes fills the list, and setType decides how onItemClick reads a tap.
 * Display mode and chapters use the replaceable OptionAdapter in adapter, while quality uses
 * resolutionAdapter. Chapter replies arrive through filter and are applied on the UI thread by
 * DisplayModeUpdater.
 */
package renterix.me.vms.controller;

import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.selvevel.lib.rpc.BaseClient;
import org.selvevel.lib.rpc.ChapterFilter;
import org.selvevel.lib.rpc.GetChapter;
import org.selvevel.lib.rpc.RenterixPlayerClient;

import renterix.me.phone.R;
import renterix.me.vms.ui.adapter.OptionAdapter;
import renterix.me.vms.ui.adapter.StringListAdapter;

public final class PlaybackSettingsPresenter extends AbstractController implements AdapterView.OnItemClickListener, ChapterFilter {
    private BaseClient controller;
    private ListView listView;
    /**
     * Replaced on every setDisplayMode or showEpisodes call; package-visible for
     * DisplayModeUpdater.
     */
    OptionAdapter adapter;
    /**
     * Localized title of the quality list, read in initController; the first quality row begins
     * with it.
     */
    private String title;
    /**
     * Defaults to 0, the display-mode menu, until setType is called.
     */
    private int type;
    private StringListAdapter resolutionAdapter;

    public PlaybackSettingsPresenter(FragmentActivity activity, Handler handler) {
        super(activity, handler);
    }

    @Override
    public final void onError2(Exception exception, String option) {
    }

    public final void initController() {
        this.controller = RenterixPlayerClient.getInstance();
        this.controller.setChapterFilter(this);
        // setBitrate puts this title in its first row, so this must run before setBitrate.
        this.title = this.activity.getString(R.string.resolution);
    }

    @Override
    public final void show2() {
        super.show2();
    }

    @Override
    public final void hide() {
        super.hide();
    }

    public final void setType(int type) {
        this.type = type;
    }

    public final void setDisplayMode(String displayMode) {
        this.adapter = new OptionAdapter(this.activity);
        this.listView.setAdapter(this.adapter);
        // Maps the mode to a row: auto gives 0, 2d gives 1 and 3d gives 2; null or any other value
        // also gives 0.
        int mode = 0;
        if (!"auto".equals(displayMode)) {
            if ("2d".equals(displayMode)) {
                mode = 1;
            } else if ("3d".equals(displayMode)) {
                mode = 2;
            }
        }
        this.adapter.selectPosition(mode);
        // The rows of menu_display_mode_items must follow the auto, 2d, 3d order used here and in
        // onItemClick.
        this.adapter.setItemsArray(this.activity.getResources().getStringArray(R.array.menu_display_mode_items), true);
    }

    public final void bindViews13(View root) {
        this.listView = (ListView) root.findViewById(R.id.view_library);
        this.listView.setOnItemClickListener(this);
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long i) {
        // type 0 selects the display mode, type 1 the bitrate, any other type a chapter
        if (this.type == 0) {
            // The highlight moves before the command is sent, without waiting for the player.
            this.adapter.selectPosition(position);
            this.adapter.notifyDataSetChanged();
            switch (position) {
                case 0:
                    this.controller.sendCommand("displayMode", "auto");
                    return;
                case 1:
                    this.controller.sendCommand("displayMode", "2d");
                    return;
                case 2:
                    this.controller.sendCommand("displayMode", "3d");
                    return;
                default:
                    return;
            }
        } else if (this.type == 1) {
            // Rows 0 to 9 map to a quality name and a kbps string; a tap past row 9 sends nothing
            // but still moves the highlight.
            switch (position) {
                case 0:
                    this.controller.setQuality("auto", "4000");
                    break;
                case 1:
                    this.controller.setQuality("original", "4000");
                    break;
                case 2:
                    // Rows 2 to 9 line up with setBitrate's labels; for example, row 4, labelled
                    // 1080P 10Mbps, sends fullhd with 10000.
                    this.controller.setQuality("fullhd", "20000");
                    break;
                case 3:
                    this.controller.setQuality("fullhd", "12000");
                    break;
                case 4:
                    this.controller.setQuality("fullhd", "10000");
                    break;
                case 5:
                    this.controller.setQuality("fullhd", "8000");
                    break;
                case 6:
                    this.controller.setQuality("hd", "4000");
                    break;
                case 7:
                    this.controller.setQuality("hd", "3000");
                    break;
                case 8:
                    this.controller.setQuality("hd", "2000");
                    break;
                case 9:
                    this.controller.setQuality("sd", "1500");
                    break;
            }
            this.resolutionAdapter.selectPosition(position);
            this.resolutionAdapter.notifyDataSetChanged();
            return;
        } else {
            // Chapter numbers sent to the player are 1-based, so row 0 sends 1.
            this.controller.sendCommand("chapter", (position + 1) + "");
            this.adapter.selectPosition(position);
            this.adapter.notifyDataSetChanged();
        }
    }

    /**
     * Rebuilds the quality list for the player's current quality type and bitrate string. Row 0 is
     * the title. For auto and original it also shows the actual rate; for other types, the row
     * whose label matches the type and rate is selected.
     */
    public final void setBitrate(String type, String bitrate) {
        String bitrateText;
        this.resolutionAdapter = new StringListAdapter(this.activity);
        List<String> items = new ArrayList();
        items.add(this.title);
        items.add(this.activity.getString(R.string.auto));
        items.add("1080P 20Mbps");
        items.add("1080P 12Mbps");
        items.add("1080P 10Mbps");
        items.add("1080P 8Mbps");
        items.add("720P 4Mbps");
        items.add("720P 3Mbps");
        items.add("720P 2Mbps");
        items.add("480P 1.5Mbps");
        this.resolutionAdapter.setItems(items, false);
        int index;
        if ("original".equals(type)) {
            int br = 0;
            try {
                br = Integer.parseInt(bitrate);
            } catch (NumberFormatException e) {
            }
            // Formats kbps as Mbps: 1500 gives 1.5, and 4000 gives 4 through the whole-number
            // branch below. The decimal separator follows the default locale.
            bitrateText = new DecimalFormat("0.0").format(((float) br) / 1000.0f);
            if (br % 1000 == 0) {
                bitrateText = (br / 1000) + "";
            }
            // Below 1000 the raw string is shown in Kbps, so 800 gives 800Kbps; a non-number
            // parses as 0 and is shown as given with Kbps appended.
            if (br >= 1000) {
                bitrateText = bitrateText + "Mbps";
            } else {
                bitrateText = bitrate + "Kbps";
            }
            // Row 0 shows the real rate after the title.
            this.resolutionAdapter.selectPosition(0);
            // For example, 4000 makes row 0 read as the title followed by (4Mbps).
            items.set(0, this.title + " (" + bitrateText + ")");
            this.resolutionAdapter.selectPosition(0);
        } else if (!"auto".equals(type)) {
            int bitrateValue = 0;
            // A missing rate is read as 4000, that is 4Mbps.
            if (TextUtils.isEmpty(bitrate)) {
                bitrate = "4000";
            }
            try {
                bitrateValue = Integer.parseInt(bitrate);
            } catch (NumberFormatException e3) {
            }
            // Only 1500 gets a fractional label; other rates are truncated to whole Mbps, so 2500
            // gives 2Mbps.
            String bitrateString = "1500".equals(bitrate) ? "1.5Mbps" : bitrateValue / 1000 + "Mbps";
            // Maps the quality name to its label prefix; other type values are used unchanged.
            if ("fullhd".equals(type)) {
                type = "1080P";
            } else if ("hd".equals(type)) {
                type = "720P";
            } else if ("sd".equals(type)) {
                type = "480P";
            }
            index = 0;
            // Linear search for the exact label: fullhd with 12000 builds 1080P 12Mbps and stops
            // at row 3, while sd with 1500 stops at row 9.
            while (index < items.size()) {
                if (((String) items.get(index)).equals(type + " " + bitrateString)) {
                    break;
                }
                index++;
            }
            // no matching entry selects the first one
            if (index >= items.size()) {
                index = 0;
            }
            this.resolutionAdapter.selectPosition(index);
        } else {
            // The auto branch formats the rate exactly as the original branch does.
            int br = 0;
            try {
                br = Integer.parseInt(bitrate);
            } catch (NumberFormatException e4) {
            }
            bitrateText = new DecimalFormat("0.0").format(((float) br) / 1000.0f);
            if (br % 1000 == 0) {
                bitrateText = (br / 1000) + "";
            }
            if (br >= 1000) {
                bitrateText = bitrateText + "Mbps";
            } else {
                bitrateText = bitrate + "Kbps";
            }
            this.resolutionAdapter.selectPosition(0);
            items.set(0, this.title + " (" + bitrateText + ")");
        }
        this.listView.setAdapter(this.resolutionAdapter);
    }

    /**
     * Fills the chapter list with labels 1 to numOfEpisode and preselects curEpisode, which is
     * 1-based. It then asks the player for its current chapter, and the reply later moves the
     * selection through filter. A count of zero or less gives an empty list.
     */
    public final void showEpisodes(int numOfEpisode, int curEpisode) {
        this.adapter = new OptionAdapter(this.activity);
        this.listView.setAdapter(this.adapter);
        List<String> items = new ArrayList();
        for (int i = 1; i <= numOfEpisode; i++) {
            items.add(String.valueOf(i));
        }
        this.adapter.clearSelection();
        // curEpisode 1 selects row 0.
        this.adapter.selectPosition(curEpisode - 1);
        this.adapter.setItems(items, true);
        // Needs initController to have set controller.
        this.controller.requestChapter();
    }

    @Override
    public final GetChapter filter(GetChapter chapter) {
        // Skipped once the activity is finishing; otherwise the chapter is applied on the UI
        // thread.
        if (!(this.activity == null || this.activity.isFinishing())) {
            this.activity.runOnUiThread(new DisplayModeUpdater(this, chapter));
        }
        // Returned unchanged; the filter only observes the reply.
        return chapter;
    }

    /**
     * position is 1-based like a chapter number, so 1 selects row 0.
     */
    public final void selectEpisode(int position) {
        this.adapter.clearSelection();
        this.adapter.selectPosition(position - 1);
        this.adapter.notifyDataSetChanged();
    }

    /**
     * Uses the same mode-to-row mapping as setDisplayMode, but keeps the current adapter and
     * refreshes it in place. Call it after setDisplayMode, so that the adapter holds the mode
     * rows.
     */
    public final void refreshDisplayMode(String displayMode) {
        int position = 0;
        if (!"auto".equals(displayMode)) {
            if ("2d".equals(displayMode)) {
                position = 1;
            } else if ("3d".equals(displayMode)) {
                position = 2;
            }
        }
        this.adapter.clearSelection();
        this.adapter.selectPosition(position);
        this.adapter.notifyDataSetChanged();
    }
}

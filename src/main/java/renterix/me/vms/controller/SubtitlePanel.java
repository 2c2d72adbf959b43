/*
 * Fills the subtitle panel from the host's SubtitleSettingController: it lists the tracks, marks
 * the current one and shows a separate off entry through checkIcon and subtitleLabel. setListener
 * must come before bindViews, which reads the host's source type, and bindViews must come before
 * loadSubtitles, which uses the views it finds. Buttons hand off to small listener classes that
 * read the package-visible listener, adapter and off-entry views. Picking a row switches the track
 * through onItemClick, which callers attach with setOnItemClickListener.
 */
package renterix.me.vms.controller;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.selvevel.player.controller.ICorePlayerSetting;

import renterix.me.model.PathEntry;
import renterix.me.phone.R;
import renterix.me.vms.callback.PlaybackSettingsHost;
import renterix.me.vms.ui.adapter.MarkedListAdapter;

public final class SubtitlePanel implements AdapterView.OnItemClickListener {
  private ListView subtitleListView;
  private TextView emptyView;
  private TextView footerView;
  private TextView settingButton;
  private TextView onlineButton;
  private LinearLayout subtitleContainer;

  private FragmentActivity activity;
  /**
   * This is the host for setting pages and the subtitle controller; the click listener classes
   * check it for null.
   */
  PlaybackSettingsHost listener;

  /**
   * Row positions match the track indices passed to selectSubtitle.
   */
  MarkedListAdapter subtitleAdapter;

  TextView subtitleLabel;
  ImageView checkIcon;

  public SubtitlePanel(FragmentActivity context) {
    this.activity = context;
  }

  public final void setListener(PlaybackSettingsHost listener) {
    this.listener = listener;
  }


  public final void bindViews(View panel) {
    subtitleListView = (ListView) panel.findViewById(R.id.subtitle_list);
    // Created here, but only attached to the list in loadSubtitles.
    subtitleAdapter = new MarkedListAdapter(activity);
    emptyView = (TextView) panel.findViewById(R.id.empty_view);
    emptyView.setVisibility(View.GONE);

    settingButton = (TextView) panel.findViewById(R.id.open_local_subtitle);
    settingButton.setOnClickListener(new SubtitleOpenClickListener(this));

    onlineButton = (TextView) panel.findViewById(R.id.online_subtitle);

    int playMode = listener.getSourceType();
    TextView onlineEntry = (TextView) panel.findViewById(R.id.online_subtitle_text);
    ImageView onlineArrow = (ImageView) panel.findViewById(R.id.online_subtitle_arrow);

    // The online subtitle entry is hidden for source types 7 and 8 and shown for all others.
    boolean isLocalMode = 7 == playMode || 8 == playMode;

    if (!isLocalMode) {
      onlineEntry.setVisibility(View.VISIBLE);
      onlineArrow.setVisibility(View.VISIBLE);
    } else {
      onlineEntry.setVisibility(View.GONE);
      onlineArrow.setVisibility(View.GONE);
    }
    onlineEntry.setOnClickListener(new OnlineSubtitleClickListener(this));

    footerView = (TextView) panel.findViewById(R.id.footer_empty_view);
    footerView.setVisibility(View.VISIBLE);
    footerView.setOnClickListener(new SubtitleSettingClickListener(this));

    subtitleContainer = (LinearLayout) panel.findViewById(R.id.subtitle_container);
    checkIcon = (ImageView) panel.findViewById(R.id.subtitle_selected_icon);
    subtitleLabel = (TextView) panel.findViewById(R.id.subtitile_track_label);
    SubtitleSettingController controller = listener.getSubtitleManager();
    if (controller != null) {
      ICorePlayerSetting settings = controller.getSubtitleSetting();
      // The off entry is marked when subtitles are hidden; with no controller, its state and click
      // handling stay as laid out.
      if (!settings.getSubtitleVisible()) {
        checkIcon.setVisibility(View.VISIBLE);
        subtitleLabel.setSelected(true);
      } else {
        checkIcon.setVisibility(View.GONE);
        subtitleLabel.setSelected(false);
      }
      subtitleContainer.setOnClickListener(new SubtitleTrackClickListener(this, controller));
    }
  }

  @Override
  public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
    // Tapping the row that is already marked does nothing.
    if (!subtitleAdapter.isSelected(i)) {
      reportEvent("switch_subtile");
      SubtitleSettingController controller = listener.getSubtitleManager();
      if (controller != null) {
        controller.selectSubtitle(i);
      }
      checkIcon.setVisibility(View.INVISIBLE);
      subtitleLabel.setSelected(false);
      subtitleAdapter.selectPosition(i);
      subtitleAdapter.notifyDataSetChanged();
    }
    return;
  }

  public final void loadSubtitles() {
    SubtitleSettingController controller = listener.getSubtitleManager();

    // With no controller, the panel is left untouched.
    if (controller != null) {
      int current_subtitle = -1;

      ICorePlayerSetting settings = controller.getSubtitleSetting();
      if (settings != null) {
        current_subtitle = settings.getCurrentSubtitle(current_subtitle);
        // a hidden subtitle counts as no selection
        if (!settings.getSubtitleVisible() || current_subtitle == -1) {
          current_subtitle = -1;
        }
      }

      // Reached even when settings was null above; a null settings object counts as no tracks.
      int count = settings != null ? settings.getSubtitleCount(false) : 0;
      List<PathEntry> tracks = new ArrayList<>();
      PathEntry track;
      if (count <= 0) {
        footerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.VISIBLE);
        footerView.setVisibility(View.GONE);
        subtitleContainer.setVisibility(View.GONE);
      } else {
        footerView.setVisibility(View.VISIBLE);
        subtitleContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < count; i++) {
          track = new PathEntry();
          String name = settings.getSubtitleName(i);
          if (TextUtils.isEmpty(name)) {
            // An unnamed track shows its index, so track 2 becomes "# 2".
            name = "# " + i;
          }
          track.setName(name);
          tracks.add(track);
        }
        // The position is -1 when subtitles are hidden or no track is current.
        subtitleAdapter.selectPosition(current_subtitle);
      }

      // Runs after both branches, so the footer and container end up visible even with no tracks;
      // only the zero-track branch shows emptyView.
      footerView.setVisibility(View.VISIBLE);
      subtitleContainer.setVisibility(View.VISIBLE);

      subtitleAdapter.clearItems();
      subtitleAdapter.setItems(tracks, false);
      // The adapter is reattached before sizing, because adjustListViewHeight reads it from the
      // list.
      subtitleListView.setAdapter(subtitleAdapter);
      adjustListViewHeight(subtitleListView);
    }
  }

  void reportEvent(String event) {
    // Sends the named event to Umeng's MobclickAgent, with the activity as context.
    MobclickAgent.onEvent(activity, event);
  }

  public final void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    // Needs bindViews first; the panel's own onItemClick is attached only if a caller passes it
    // here.
    subtitleListView.setOnItemClickListener(listener);
  }

  /**
   * Sizes the list to show every row without scrolling: the row heights plus one divider between
   * each pair, so three 48 px rows with 1 px dividers give 144 + 2 = 146.
   */
  private static void adjustListViewHeight(ListView listView) {
    ListAdapter adapter = listView.getAdapter();
    if (adapter == null) {
      return;
    }
    int totalHeight = 0;
    for (int i = 0; i < adapter.getCount(); ++i) {
      // Each row view is built fresh and measured unconstrained, because measure(0, 0) passes an
      // UNSPECIFIED spec.
      View listItem = adapter.getView(i, null, listView);
      listItem.measure(0, 0);
      totalHeight += listItem.getMeasuredHeight();
    }

    ViewGroup.LayoutParams params = listView.getLayoutParams();
    params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));
    listView.setLayoutParams(params);
  }


}

/*
 * Turns subtitles off through the captured controller, clears the list mark and shows the off
 * indicator; SubtitlePanel attaches this listener only when a controller exists.
 */
package renterix.me.vms.controller;

import android.view.View;

final class SubtitleTrackClickListener implements View.OnClickListener {
  final SubtitlePanel panel;
  final SubtitleSettingController controller;

  SubtitleTrackClickListener(SubtitlePanel panel,
      SubtitleSettingController controller) {
    this.panel = panel;
    this.controller = controller;
  }

  @Override
  public final void onClick(View v) {
    controller.disableSubtitle();
    panel.subtitleAdapter.clearSelection();
    panel.subtitleAdapter.notifyDataSetChanged();
    panel.checkIcon.setVisibility(View.VISIBLE);
    panel.subtitleLabel.setSelected(true);
  }
}

/*
 * Logs the subtitle-setting analytics event, then asks the panel's host to open setting page 7
 * when a host is set.
 */
package renterix.me.vms.controller;

import android.view.View;

final class SubtitleSettingClickListener implements View.OnClickListener {
  final SubtitlePanel panel;

  SubtitleSettingClickListener(SubtitlePanel panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View v) {
    panel.reportEvent("subtile_setting_click");
    if (panel.listener != null) {
      panel.listener.openSettingPage(7);
    }
  }
}

/*
 * Logs the online-subtitle analytics event, then asks the panel's host to open setting page 4 when
 * a host is set.
 */
package renterix.me.vms.controller;

import android.view.View;

final class OnlineSubtitleClickListener implements View.OnClickListener {
  final SubtitlePanel panel;

  OnlineSubtitleClickListener(SubtitlePanel panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View v) {
    panel.reportEvent("online_subtile_click");
    if (panel.listener != null) {
      panel.listener.openSettingPage(4);
    }
  }
}

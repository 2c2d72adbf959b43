/*
 * Asks the panel's host to open setting page 3 if one is set, logging no analytics event.
 */
package renterix.me.vms.controller;

import android.view.View;

final class SubtitleOpenClickListener implements View.OnClickListener {

  final SubtitlePanel panel;

  SubtitleOpenClickListener(SubtitlePanel panel) {
    this.panel = panel;
  }

  @Override
  public final void onClick(View v) {
    if (panel.listener != null) {
      panel.listener.openSettingPage(3);
    }
  }
}

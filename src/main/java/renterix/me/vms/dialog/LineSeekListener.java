/*
 * Maps the subtitle line seek bar to values one higher than its progress. It sends them to the
 * host's subtitle controller as the bottom setting and updates the line label.
 */
package renterix.me.vms.dialog;

import android.widget.SeekBar;

import renterix.me.vms.controller.SubtitleSettingController;

final class LineSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final SubtitleSettingsFragment host;
	
	LineSeekListener(SubtitleSettingsFragment host) {
		this.host = host;
	}
	
	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
		int progress = seekbar.getProgress();
		host.lineLabel.setText(String.valueOf(progress + 1));
		if (null != host.host) {
			SubtitleSettingController c = host.host.getSubtitleManager();
			if (null != c) {
				c.setSubtitleBottom(progress + 1);
			}
		}
	}
	
	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {}
	
	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		if (fromUser) {
			host.lineLabel.setText(String.valueOf(progress + 1));
			if (null != host.host) {
				SubtitleSettingController c = host.host.getSubtitleManager();
				if (null != c) {
					c.setSubtitleBottom(progress + 1);
				}
			}
		}
	}
}

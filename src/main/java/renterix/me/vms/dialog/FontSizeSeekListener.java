/*
 * Turns subtitle font-size seek bar positions into sizes by adding 16 and forwards them to the
 * host's subtitle controller. The size label updates while the user drags.
 */
package renterix.me.vms.dialog;

import android.widget.SeekBar;

import renterix.me.vms.controller.SubtitleSettingController;

final class FontSizeSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final SubtitleSettingsFragment host;
	
	FontSizeSeekListener(SubtitleSettingsFragment host) {
		this.host = host;
	}
	
	// progress 0 corresponds to font size 16
	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
		int progress = seekbar.getProgress();
		if (null != host.host) {
			SubtitleSettingController c = host.host.getSubtitleManager();
			if (null != c) {
				c.setSubtitleSize(progress + 16);
			}
		}
	}
	
	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {}
	
	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		// Only user drags are handled, so the fragment's own setProgress calls are not echoed to
		// the controller. For example, progress 4 sends 20, and release sends the final size
		// again.
		if (fromUser) {
			host.fontSizeLabel.setText(String.valueOf(progress + 16));
			if (null != host.host) {
				SubtitleSettingController c = host.host.getSubtitleManager();
				if (null != c) {
					c.setSubtitleSize(progress + 16);
				}
			}
		}
	}
}

/*
 * Turns the delay seek bar index into a DELAYS entry and shows it in the delay label. On drags and
 * release it also passes the entry's numeric value in seconds to the host's subtitle controller.
 */
package renterix.me.vms.dialog;

import android.widget.SeekBar;

import renterix.me.vms.controller.SubtitleSettingController;

final class SubtitleDelaySeekListener implements SeekBar.OnSeekBarChangeListener
{
	final SubtitleSettingsFragment host;
	
	SubtitleDelaySeekListener(SubtitleSettingsFragment host) {
		this.host = host;
	}
	
	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
		int idx = seekbar.getProgress();
		// The index stays inside DELAYS because the fragment sets the bar's max to DELAYS.length -
		// 1.
		String val = SubtitleSettingsFragment.DELAYS[idx];
		host.delayLabel.setText(val);
		
		if (null != host.host) {
			SubtitleSettingController c = host.host.getSubtitleManager();
			if (null != c) {
				// Dropping the last character leaves text such as "+0.3" or "-1.2", which
				// Float.parseFloat accepts with its sign.
				c.setSubtitleDelay(Float.parseFloat(val.substring(0, val.length() - 1)));
			}
		}
	}
	
	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {}
	
	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		if (fromUser) {
			String t = SubtitleSettingsFragment.DELAYS[progress];
			host.delayLabel.setText(t);
			
			if (null != host.host) {
				SubtitleSettingController c = host.host.getSubtitleManager();
				if (null != c) {
					c.setSubtitleDelay(Float.parseFloat(t.substring(0, t.length() - 1)));
				}
			}
		}
	}
}

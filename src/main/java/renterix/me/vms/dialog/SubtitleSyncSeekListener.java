/*
 * Style-popup counterpart of the delay listener. Drags only update the popup's delay label from
 * delayOptions; release also sends the value without its unit as a "syncSubtitle" command.
 */
package renterix.me.vms.dialog;

import android.widget.SeekBar;

final class SubtitleSyncSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final SubtitleStylePopup host;
	
	SubtitleSyncSeekListener(SubtitleStylePopup host) {
		this.host = host;
	}
	
	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
		// The progress is used directly as an index into delayOptions, so the bar's max must not
		// exceed its last index.
		int idx = seekbar.getProgress();
		String val = SubtitleStylePopup.delayOptions[idx];
		host.delayText.setText(val);
		// drop the trailing "s" unit
		val = val.substring(0, val.length() - 1);
		host.settings.sendCommand("syncSubtitle", val);
	}
	
	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {}
	
	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		if (fromUser) {
			String t = SubtitleStylePopup.delayOptions[progress];
			host.delayText.setText(t);
		}
	}
}

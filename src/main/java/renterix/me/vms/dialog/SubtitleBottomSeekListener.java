/*
 * Edits the subtitle bottom value in the style popup. Drags update the border label, and release
 * sends "subtitleBottom" with progress plus one through the popup's settings.
 */
package renterix.me.vms.dialog;

import android.widget.SeekBar;

final class SubtitleBottomSeekListener implements SeekBar.OnSeekBarChangeListener
{
	final SubtitleStylePopup host;
	
	SubtitleBottomSeekListener(SubtitleStylePopup host) {
		this.host = host;
	}
	
	@Override
	public final void onStopTrackingTouch(SeekBar seekbar) {
		int progress = seekbar.getProgress();
		// Only release sends the command, so a whole drag produces one command; for example,
		// progress 0 sends "1".
		host.settings.sendCommand("subtitleBottom", String.valueOf(progress + 1));
	}
	
	@Override
	public final void onStartTrackingTouch(SeekBar seekbar) {}
	
	@Override
	public final void onProgressChanged(SeekBar seekbar, int progress, boolean fromUser) {
		if (fromUser) host.borderText.setText(String.valueOf(progress + 1));
	}
}

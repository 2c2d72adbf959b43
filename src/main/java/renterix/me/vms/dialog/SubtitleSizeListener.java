/*
 * Keeps the size label in step while the user drags and sends the size, which is progress plus 16,
 * only when the drag ends.
 */
package renterix.me.vms.dialog;

import android.widget.SeekBar;

final class SubtitleSizeListener implements SeekBar.OnSeekBarChangeListener {
	final SubtitleStylePopup popup;

	SubtitleSizeListener(SubtitleStylePopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onStopTrackingTouch(SeekBar seekBar) {
		// With the popup's maximum of 59 this gives sizes 16 to 75, and progress 4 sends "20".
		int value = seekBar.getProgress() + 16;
		popup.settings.sendCommand("subtitleSize", String.valueOf(value));
	}

	@Override
	public final void onStartTrackingTouch(SeekBar paramSeekBar) {
	}

	@Override
	public final void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (fromUser)
			popup.sizeText.setText(String.valueOf(progress + 16));
	}
}

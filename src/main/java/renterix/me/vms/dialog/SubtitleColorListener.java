/*
 * Maps the checked color radio button to a hex string from SubtitleStylePopup.subtitleColors and
 * sends it as the subtitleColor command.
 */
package renterix.me.vms.dialog;

import android.widget.RadioGroup;

import renterix.me.phone.R;

final class SubtitleColorListener implements
		RadioGroup.OnCheckedChangeListener {
	final SubtitleStylePopup popup;

	SubtitleColorListener(SubtitleStylePopup popup) {
		this.popup = popup;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// An unrecognized id keeps the first color; for example, the yellow button sends
		// "#ffff00".
		String color = SubtitleStylePopup.subtitleColors[0];
		if (checkedId == R.id.subtitle_color_white) {
			color = SubtitleStylePopup.subtitleColors[0];
		} else if (checkedId == R.id.subtitle_color_yellow) {
			color = SubtitleStylePopup.subtitleColors[1];
		} else if (checkedId == R.id.subtitle_color_blue) {
			color = SubtitleStylePopup.subtitleColors[2];
		} else if (checkedId == R.id.subtitle_color_gray) {
			color = SubtitleStylePopup.subtitleColors[3];
		} else if (checkedId == R.id.subtitle_color_green) {
			color = SubtitleStylePopup.subtitleColors[4];
		}

		// This runs on every check change, including changes made in code through showColor.
		popup.settings.sendCommand("subtitleColor", color);
	}
}

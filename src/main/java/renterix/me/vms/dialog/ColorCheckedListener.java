/*
 * Maps the checked color radio button to a hex string from COLORS and passes it to the host
 * activity's subtitle controller, but only when both the host and the controller are non-null.
 */
package renterix.me.vms.dialog;

import android.widget.RadioGroup;

import renterix.me.vms.R;
import renterix.me.vms.controller.SubtitleSettingController;

final class ColorCheckedListener implements RadioGroup.OnCheckedChangeListener
{
	final SubtitleSettingsFragment host;
	
	ColorCheckedListener(SubtitleSettingsFragment host) {
		this.host = host;
	}
	
	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		// White is the fallback, so an unmatched checked id, such as -1 when the group is cleared,
		// still sends COLORS[0].
		String color = SubtitleSettingsFragment.COLORS[0];
		if (checkedId == R.id.color_white) {
			color = SubtitleSettingsFragment.COLORS[0];
		} else if (checkedId == R.id.color_gray) {
			color = SubtitleSettingsFragment.COLORS[1];
		} else if (checkedId == R.id.color_yellow) {
			color = SubtitleSettingsFragment.COLORS[2];
		} else if (checkedId == R.id.color_green) {
			color = SubtitleSettingsFragment.COLORS[3];
		} else if (checkedId == R.id.color_blue) {
			color = SubtitleSettingsFragment.COLORS[4];
		}
		
		if (null != host.host) {
			SubtitleSettingController c = host.host.getSubtitleManager();
			if (null != c) {
				c.setSubtitleColor(color);
			}
		}
	}
}

/*
 * Copies a subtitle setting snapshot into the style popup's display: color, size, the bottom value
 * shown as border size, and the sync delay as text. A null snapshot leaves the popup unchanged.
 */
package renterix.me.vms.dialog;

import org.selvevel.lib.rpc.SubSetting;

final class ApplyNullableSettingsRunnable implements Runnable
{
	final SubtitleStylePopup host;
	final SubSetting settings;
	
	ApplyNullableSettingsRunnable(SubtitleStylePopup host, SubSetting settings) {
		this.host = host;
		this.settings = settings;
	}
	
	@Override
	public final void run() {
		if (null != settings) {
			String color = settings.color;
			host.showColor(color);
			int size = settings.size;
			host.showSubtitleSize(size);
			int border = settings.bottom;
			host.showBorderSize(border);
			double delay = settings.syncSub;
			// String.valueOf on a double gives text such as "0.5" or "-1.0", with no unit suffix.
			host.showDelay(String.valueOf(delay));
		}
	}
}

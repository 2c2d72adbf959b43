/*
 * Pushes the fields of a current-setting request into the style popup: color, bottom as border
 * size, size, and the sync delay as text. A null request throws NullPointerException on the first
 * field read.
 */
package renterix.me.vms.dialog;

import org.selvevel.lib.rpc.CurrentSubSettingRequest;

final class ApplySettingsRunnable implements Runnable
{
	final SubtitleStylePopup host;
	final CurrentSubSettingRequest settings;
	
	ApplySettingsRunnable(SubtitleStylePopup host, CurrentSubSettingRequest settings) {
		this.host = host;
		this.settings = settings;
	}
	
	@Override
	public final void run() {
		String color = settings.color;
		int bottom = settings.bottom;
		int size = settings.size;
		double delay = settings.syncSub;
		host.showColor(color);
		host.showBorderSize(bottom);
		host.showSubtitleSize(size);
		// The delay is shown as plain double text, for example 1.5 becomes "1.5".
		host.showDelay(String.valueOf(delay));
	}
}

package renterix.me.vms.dialog;

import org.selvevel.lib.rpc.SubSetting;

/**
 * Like the current-setting runnable, but does nothing when no setting was received.
 */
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
		// A null setting leaves every control as it was, rather than resetting it.
		if (null != settings) {
			String color = settings.color;
			SubtitleStylePopup.applyColor(host, color);
			int size = settings.size;
			SubtitleStylePopup.applySize(host, size);
			int border = settings.bottom;
			SubtitleStylePopup.applyBottom(host, border);
			double delay = settings.syncSub;
			// The delay is passed as text, for example "-1.0" for minus one second.
			SubtitleStylePopup.applySyncSub(host, String.valueOf(delay));
		}
	}
}

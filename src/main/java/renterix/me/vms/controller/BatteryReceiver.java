/*
 * Receives battery broadcasts for a BatteryIndicator, converts them to a percent and redraws the
 * indicator with a charging or discharging state.
 */
package renterix.me.vms.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

final class BatteryReceiver extends BroadcastReceiver {
	private final BatteryIndicator owner;

	BatteryReceiver(BatteryIndicator owner) {
		this.owner = owner;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		int percent = -1;
		int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		int status = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
		// Percent stays -1 when level or scale is missing or scale is zero, which also avoids
		// division by zero.
		if (level >= 0 && scale > 0) {
			percent = (level * 100) / scale;
		}

		// Any plug state other than AC or USB is shown as discharging.
		if (status == BatteryManager.BATTERY_PLUGGED_AC || status == BatteryManager.BATTERY_PLUGGED_USB) {
			owner.percent = percent;
			owner.updateDisplay(BatteryIndicator.STATE_CHARGING);
		} else {
			owner.percent = percent;
			owner.updateDisplay(BatteryIndicator.STATE_DISCHARGING);
		}
	}
}

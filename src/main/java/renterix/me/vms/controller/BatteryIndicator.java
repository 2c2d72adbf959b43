/*
 * Shows battery charge in the player as a percent label and a bar whose fill width follows the
 * charge. register reads the current battery state once and subscribes BatteryReceiver for later
 * changes. Both paths set percent and then call updateDisplay, so percent must be written before
 * each redraw. unregister must be called with the same activity to drop the subscription.
 */
package renterix.me.vms.controller;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import renterix.me.vms.R;

public final class BatteryIndicator {
	public static int STATE_CHARGING = 0;
	public static int STATE_DISCHARGING = 1;
	/**
	 * Charge in 0–100, or -1 when the broadcast lacked level or scale.
	 */
	public int percent;
	private IntentFilter batteryFilter;
	private BroadcastReceiver batteryReceiver = new BatteryReceiver(this);
	private TextView percentText;
	private RelativeLayout barLayout;
	private ImageView barFill;

	/**
	 * Any of these views may be null if the layout lacks the id; updateDisplay checks for that
	 * before touching them.
	 */
	public BatteryIndicator(Activity activity) {
		percentText = (TextView) activity.findViewById(R.id.player_battery_percent);
		barLayout = (RelativeLayout) activity.findViewById(R.id.player_right_battery_layout);
		barFill = (ImageView) activity.findViewById(R.id.player_right_battery_width);
	}

	public final void updateDisplay(int state) {
		if (percentText != null) {
			percentText.setText(percent + "%");
		}
		if (barLayout == null || barFill == null) {
			return;
		}
		// Charging shows a fixed background and hides the fill bar whatever the percent.
		if (state == STATE_CHARGING) {
			barLayout.setBackgroundResource(R.drawable.battery_play);
			barFill.setVisibility(View.GONE);
		} else if (state == STATE_DISCHARGING) {
			// Below 10 percent the alarm background replaces the proportional fill.
			if (percent < 10) {
				barLayout.setBackgroundResource(R.drawable.battery_full_alarm);
				barFill.setVisibility(View.GONE);
			} else {
				barFill.setBackgroundResource(R.drawable.battery_rect);
				barLayout.setBackgroundResource(R.drawable.battery_full);
				barFill.setVisibility(View.VISIBLE);
				// Fill is 80% of the frame width scaled by percent, multiplied before dividing to
				// keep integer precision: width 50 at 75% gives 50*75*4/500 = 30.
				int newWidth = barLayout.getLayoutParams().width * percent * 4 / 500;
				ViewGroup.LayoutParams layoutParams = barFill.getLayoutParams();
				layoutParams.width = newWidth;
				barFill.setLayoutParams(layoutParams);
			}
		}
	}

	public final void hide() {
		percentText.setVisibility(View.GONE);
		barLayout.setVisibility(View.GONE);
		barFill.setVisibility(View.GONE);
	}

	public final void register(Activity activity) {
		int percent = -1;
		batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// ACTION_BATTERY_CHANGED is sticky, so registering returns the latest battery intent
		// immediately and the display is filled without waiting for a broadcast.
		Intent batteryStatus = activity.registerReceiver(batteryReceiver, batteryFilter);
		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
		int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);

		if (level >= 0 && scale > 0) {
			// Scales the raw level to percent, e.g. level 45 of scale 50 gives 90.
			percent = (level * 100) / scale;
		}

		// Only AC and USB count as charging; any other plug value, including none, is drawn as
		// discharging.
		if (status == BatteryManager.BATTERY_PLUGGED_AC || status == BatteryManager.BATTERY_PLUGGED_USB) {
			this.percent = percent;
			updateDisplay(STATE_CHARGING);
		} else {
			this.percent = percent;
			updateDisplay(STATE_DISCHARGING);
		}
	}

	public final void unregister(Activity activity) {
		activity.unregisterReceiver(batteryReceiver);
	}
}

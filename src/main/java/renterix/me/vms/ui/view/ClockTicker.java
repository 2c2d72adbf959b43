package renterix.me.vms.ui.view;

import android.os.SystemClock;
import android.text.format.DateFormat;

import java.util.Locale;

final class ClockTicker implements Runnable {
	final DigitalClock clock;

	ClockTicker(final DigitalClock clock) {
		this.clock = clock;
	}

	@Override
	public final void run() {
		// Once detached the ticker stops rescheduling itself, so the clock stays still until it is
		// attached again.
		if (clock.detached)
			return;

		clock.calendar.setTimeInMillis(System.currentTimeMillis());
		String newTime = DateFormat.format(clock.format, clock.calendar)
				.toString();
		clock.setText(newTime.toUpperCase(Locale.getDefault()));
		clock.invalidate();
		long now = SystemClock.uptimeMillis();
		// Aligns the next tick to the next whole second of uptime; e.g. now 12345 gives next
		// 13000.
		long next = now + (1000 - now % 1000);
		clock.handler.postAtTime(clock.ticker, next);
	}
}

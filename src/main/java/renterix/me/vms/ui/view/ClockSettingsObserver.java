/*
 * Tells the DigitalClock to rebuild its format when the observed setting changes. Callbacks run on
 * the Handler created on the constructing thread.
 */
package renterix.me.vms.ui.view;

import android.database.ContentObserver;
import android.os.Handler;

final class ClockSettingsObserver extends ContentObserver {
	final DigitalClock clock;

	public ClockSettingsObserver(final DigitalClock clock) {
		super(new Handler());
		this.clock = clock;
	}

	@Override
	public final void onChange(final boolean selfChange) {
		this.clock.updateFormat();
	}
}

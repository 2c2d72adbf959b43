/*
 * Fills one static Bundle with the current library's picture filter and view mode, read from
 * AppStateUtils under keys that end in the display mode number, and hands that same Bundle out
 * from every accessor. Because the Bundle is static and shared, the named accessors return
 * whatever build last stored in it, and clear empties it for all of them at once.
 */
package renterix.me.vms.util;

import android.os.Bundle;

import renterix.me.phone.VMSApp;

/**
 * Hands out the arguments the media lists query with (sort, order, genre, year, county, watch
 * option, view mode...). Every builder hands out the same bundle, so what the filter panel
 * changes in it is what the lists read.
 */
public final class ArgumentBuilder {

	/**
	 * Static and shared by every instance; a value put here stays until another build overwrites
	 * it or clear empties it.
	 */
	private static final Bundle ARGUMENTS = new Bundle();

	/**
	 * The shared arguments, holding the picture filter and the view mode of the current library
	 * (display mode) as AppStateUtils keeps them, under the keys the screens read.
	 */
	public final Bundle build() {
		int mode = VMSApp.getInstance().getDisplayMode();
		// A display mode of 0 is read as 1, so the keys become e.g. "picture_filter_key1" and
		// never end in 0.
		mode = mode != 0 ? mode : 1;
		// Each key read is the stored key plus the mode number: with mode 2 this reads
		// "picture_filter_key2", giving 0 when it is absent.
		ARGUMENTS.putInt("type.key", AppStateUtils.getInt("picture_filter_key" + mode, 0));
		ARGUMENTS.putInt("show_mode.key", AppStateUtils.getInt("picture_show_mode_key" + mode, 0));
		// the library's view mode as its right menu saved it: by categories (true) or all in one grid
		ARGUMENTS.putBoolean("view_show_mode_key", AppStateUtils.getBoolean("is_classification_display" + mode, false));
		ARGUMENTS.putString("time.key", AppStateUtils.getString("picture_time_filter_key" + mode));
		ARGUMENTS.putString("location.key", AppStateUtils.getString("picture_location_filter_key" + mode));
		ARGUMENTS.putString("device.key", AppStateUtils.getString("picture_device_filter_key" + mode));
		ARGUMENTS.putString("device_uuid.key", AppStateUtils.getString("picture_device_uuid_filter_key" + mode));
		ARGUMENTS.putString("device.model", AppStateUtils.getString("picture_device_model_filter_key" + mode));
		return ARGUMENTS;
	}

	/**
	 * Returns the shared Bundle as it stands without reading state again, so it holds current
	 * values only after build has run.
	 */
	public final Bundle viewModeArguments() {
		return ARGUMENTS;
	}

	public final Bundle movieArguments() {
		return ARGUMENTS;
	}

	public final Bundle tvShowArguments() {
		return ARGUMENTS;
	}

	public final Bundle videoArguments() {
		return ARGUMENTS;
	}

	public final Bundle channelArguments() {
		return ARGUMENTS;
	}

	static void clear() {
		ARGUMENTS.clear();
	}
}

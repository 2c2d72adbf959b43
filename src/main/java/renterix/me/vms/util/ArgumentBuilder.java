package renterix.me.vms.util;

import android.os.Bundle;

/**
 * Hands out the arguments the media lists query with (sort, order, genre, year, county, watch
 * option, view mode...). Every builder hands out the same bundle, so what the filter panel
 * changes in it is what the lists read.
 */
public final class ArgumentBuilder {

	private static final Bundle ARGUMENTS = new Bundle();

	public final Bundle build() {
		return ARGUMENTS;
	}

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

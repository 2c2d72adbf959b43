/*
 * Formats a millisecond duration as clock text and joins string lists with a delimiter, optionally
 * leaving out one value.
 */
package renterix.me.vms.lib.util;

import android.annotation.SuppressLint;

import java.util.List;

@SuppressLint("DefaultLocale")
public final class StringUtils {
	public static String formatDuration(long duration) {
		// Milliseconds are truncated to whole seconds: 3725999 ms gives 3725 s, printed "1:02:05",
		// while 65000 ms prints "1:05" with no hours field.
		int totalSeconds = (int) (duration / 1000);
		int seconds = totalSeconds % 60;
		int minutes = (totalSeconds / 60) % 60;
		int hours = totalSeconds / 3600;
		String result;
		if (hours > 0) {
			result = String.format("%01d:%02d:%02d", hours, minutes, seconds);
		} else {
			result = String.format("%01d:%02d", minutes, seconds);
		}
		return result;
	}

	public static String join(String delim, final List<String> list) {
		StringBuilder result = new StringBuilder();
		for (String str : list) {
			// A delimiter is added only once the builder holds text, so an empty list yields ""
			// and leading empty strings add no delimiter.
			if (result.length() > 0) {
				result.append(delim);
			}
			result.append(str);
		}
		return result.toString();
	}

	public static String joinExcluding(String delim,
			final List<String> list, final String excluding) {
		StringBuilder result = new StringBuilder();
		for (String str : list) {
			// Every element equal to excluding is skipped, not just the first one; a null
			// excluding throws NullPointerException.
			if (!excluding.equals(str)) {
				if (result.length() > 0) {
					result.append(delim);
				}
				result.append(str);
			}
		}
		return result.toString();
	}
}

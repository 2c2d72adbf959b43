/*
 * Validates IP addresses and host names, renames files, formats storage sizes and records a usage
 * event. It also provides the id this phone is known by on the server. Every method is static and
 * stands alone. The only shared state is the default SharedPreferences entry "terminal_id", which
 * getTerminalId creates once and then reuses on later calls.
 */
package renterix.me.vms.lib.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.text.DecimalFormat;
import java.util.UUID;
import java.util.regex.Pattern;

/**
 * File and address helpers: addresses typed or found, the id this phone has on the server, sizes
 * as text.
 */
public final class AddressValidator {

	/**
	 * Renames (moves) src to dst; true when the file now stands under dst.
	 */
	public static boolean renameFile(String src, String dst) {
		// File.renameTo signals failure by returning false instead of throwing. An existing target
		// or a move across file systems can therefore yield false.
		return new File(src).renameTo(new File(dst));
	}

	private static final Pattern IPV4 = Pattern
			.compile("((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");
	/**
	 * Each dot-separated label starts and ends with a letter or digit and may hold hyphens
	 * between. Empty labels, as in "a..b", cannot match.
	 */
	private static final Pattern HOST_NAME = Pattern
			.compile("[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?(\\.[A-Za-z0-9]([A-Za-z0-9-]*[A-Za-z0-9])?)*");

	/**
	 * True for a dotted IPv4 address such as 192.168.1.20.
	 */
	public static boolean isValid(String ip) {
		return ip != null && IPV4.matcher(ip).matches();
	}

	/**
	 * True for an IPv4 address or a host name; digits and dots alone must be an IPv4 address.
	 */
	public static boolean isValidAddress(String host) {
		if (TextUtils.isEmpty(host)) {
			return false;
		}
		if (host.matches("[\\d.]+")) {
			return isValid(host);
		}
		return HOST_NAME.matcher(host).matches();
	}

	/**
	 * The id this phone goes by on the server (its backup folder, its pictures): the system's
	 * Android id, or, where the system has none, an id made once and kept in the settings.
	 */
	public static String getTerminalId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		// Some devices report no Android id, so a fallback id is needed.
		if (TextUtils.isEmpty(id)) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
			id = prefs.getString("terminal_id", null);
			// Only the first call without a system id creates an id; later calls return the stored
			// one.
			if (id == null) {
				id = UUID.randomUUID().toString();
				// commit writes synchronously, so the new id is on disk before this method returns
				// it.
				prefs.edit().putString("terminal_id", id).commit();
			}
		}
		return id;
	}

	/**
	 * The same id as getTerminalId, under the name the RPC layer calls.
	 */
	public static String getAddress(Context context) {
		return getTerminalId(context);
	}

	/**
	 * A size counted in unit ("MB" or "GB") as text; 1024 MB and more are given in GB, e.g.
	 * 3584 MB as "3.5GB".
	 */
	public static String formatSize(long size, String unit) {
		// Only MB values are converted. For example, 3584 / 1024.0 = 3.5 gives "3.5GB", and 2048
		// gives "2GB" because the "0.#" pattern drops a trailing zero.
		if ("MB".equals(unit) && size >= 1024) {
			return new DecimalFormat("0.#").format(size / 1024.0) + "GB";
		}
		// Other units, and MB values below 1024, are returned unchanged with the unit appended. A
		// null unit yields the bare number.
		return size + (unit == null ? "" : unit);
	}

	/**
	 * Counts a further start of the app on the same day in the usage statistics.
	 */
	public static void recordDailyUse(Activity activity) {
		MobclickAgent.onEvent(activity, "daily_use");
	}
}

/*
 * Every read and write looks up the application and its default preferences afresh, so no state is
 * kept in this class. Each write commits synchronously. setInt, saveInt and setBoolean only
 * forward to the put methods.
 */
package renterix.me.vms.common;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * The app's settings: typed reads and writes of the default shared preferences, from anywhere.
 * It takes no context: the running application is found through the framework's
 * ActivityThread.currentApplication().
 */
public final class PreferenceStore {

	private PreferenceStore() {
	}

	private static SharedPreferences prefs() {
		try {
			// Reflection reaches a hidden framework method. invoke takes null as its target
			// because currentApplication is static.
			Application app = (Application) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
			return PreferenceManager.getDefaultSharedPreferences(app);
		} catch (Exception e) {
			// Every accessor throws this unchecked exception when the lookup fails. None of them
			// falls back to a default value.
			throw new IllegalStateException("no application to keep settings in", e);
		}
	}

	public static int getInt(String key, int defValue) {
		return prefs().getInt(key, defValue);
	}

	public static void putInt(String key, int value) {
		// commit blocks until the write reaches disk, so calls from the UI thread pay that cost.
		prefs().edit().putInt(key, value).commit();
	}

	public static void setInt(String key, int value) {
		putInt(key, value);
	}

	public static void saveInt(String key, int value) {
		putInt(key, value);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return prefs().getBoolean(key, defValue);
	}

	public static void putBoolean(String key, boolean value) {
		prefs().edit().putBoolean(key, value).commit();
	}

	public static void setBoolean(String key, boolean value) {
		putBoolean(key, value);
	}

	public static String getString(String key, String defValue) {
		return prefs().getString(key, defValue);
	}

	public static void putString(String key, String value) {
		prefs().edit().putString(key, value).commit();
	}

	/**
	 * Returns -1 when nothing is stored under the key.
	 */
	public static float getFloat(String key) {
		// A stored -1 cannot be told apart from a missing key.
		return prefs().getFloat(key, -1f);
	}

	/**
	 * Stores a value of any of the types above under its own type; anything else as its text.
	 */
	public static void put(String key, Object value) {
		SharedPreferences.Editor editor = prefs().edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else {
			// A Long or Double also lands here and is stored as its text, so 5L is stored as "5"
			// and must be read back with getString.
			editor.putString(key, value == null ? null : value.toString());
		}
		editor.commit();
	}
}

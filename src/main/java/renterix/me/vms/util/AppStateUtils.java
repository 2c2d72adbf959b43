/*
 * Keeps key-value state in one static Bundle shared by the whole process. The Bundle lives only in
 * memory, so its contents are lost when the process ends. The typed put and get methods go
 * straight to the Bundle, while save picks the type from the value at run time.
 */
package renterix.me.vms.util;

import android.os.Bundle;

/**
 * The state the app keeps while it runs (filter and sort choices per library, view modes): one
 * shared store, emptied with the list filters when the server changes.
 */
public final class AppStateUtils {

	private static final Bundle STATE = new Bundle();

	private AppStateUtils() {
	}

	/**
	 * Stores an Integer, Boolean or String under its own type; null removes the key.
	 */
	public static void save(String key, Object value) {
		if (value == null) {
			STATE.remove(key);
		} else if (value instanceof Integer) {
			STATE.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			STATE.putBoolean(key, (Boolean) value);
		} else {
			// Any other type is stored as its toString text, so a Long 5 becomes "5" and getInt on
			// that key returns defValue.
			STATE.putString(key, value.toString());
		}
	}

	public static void putString(String key, String value) {
		STATE.putString(key, value);
	}

	public static void putInt(String key, int value) {
		STATE.putInt(key, value);
	}

	public static void putBoolean(String key, boolean value) {
		STATE.putBoolean(key, value);
	}

	public static String getString(String key) {
		// Returns null when the key is absent or holds a value of another type.
		return STATE.getString(key);
	}

	public static int getInt(String key, int defValue) {
		return STATE.getInt(key, defValue);
	}

	public static boolean getBoolean(String key, boolean defValue) {
		return STATE.getBoolean(key, defValue);
	}

	/**
	 * Forgets every stored choice and the shared list arguments.
	 */
	public static void reset() {
		STATE.clear();
		ArgumentBuilder.clear();
	}
}

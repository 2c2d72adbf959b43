/*
 * Turns a string array into a list the caller can change.
 */
package renterix.me.vms.util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Conversions of string arrays.
 */
public final class StringArrayUtil {

	private StringArrayUtil() {
	}

	/**
	 * A new, modifiable list holding the array's strings in order.
	 */
	public static ArrayList<String> toList(String[] values) {
		// A null array gives an empty list, and copying out of the fixed-size Arrays.asList view
		// makes the list growable.
		return values == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(values));
	}
}

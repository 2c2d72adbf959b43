/*
 * Stateless helper that returns the parts as strings, leaving callers to convert and count them.
 */
package renterix.me.vms.common;

/**
 * Splits a protocol version written as "major-minor-patch" (e.g. "3-0-1") into its parts.
 */
public final class VersionParser {

	private VersionParser() {
	}

	/**
	 * Returns null for a missing or empty version.
	 */
	public static String[] parse(String version) {
		if (version == null || version.trim().length() == 0) {
			return null;
		}
		// For example, " 3-0-1 " gives {"3","0","1"}, and text with no dash gives a single part.
		return version.trim().split("-");
	}
}

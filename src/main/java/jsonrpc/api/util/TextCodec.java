/*
 * Wraps Android Base64 with URL-safe letters, no line breaks and no padding; 3 bytes become 4
 * characters, and 1 byte becomes 2.
 */
package jsonrpc.api.util;

import android.util.Base64;

import java.io.IOException;

/**
 * Turns bytes into text that can stand in a file name (URL-safe Base64 without padding) and back.
 */
public final class TextCodec {

	private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING;

	private TextCodec() {
	}

	public static String encode(byte[] data) throws IOException {
		return Base64.encodeToString(data, FLAGS);
	}

	public static byte[] decode(String text) throws IOException {
		try {
			return Base64.decode(text, FLAGS);
		} catch (IllegalArgumentException e) {
			// Bad input is turned into IOException so callers handle one checked type.
			throw new IOException(e);
		}
	}
}

/*
 * Percent-encodes a value as one URL segment: URLEncoder writes a space as "+", and the replace
 * turns that into "%20", while a literal "+" has already become "%2B".
 */
package jsonrpc.api.client;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * URL-encodes one path segment (spaces as %20) with the given charset.
 */
public final class UrlEncoderUtil {

	private UrlEncoderUtil() {
	}

	public static String encode(String value, String charset) {
		try {
			return URLEncoder.encode(value, charset).replace("+", "%20");
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
	}
}

/*
 * Produces MD5-based strings. md5Short turns a string's digest into a 16-digit decimal code, and
 * md5File gives the uppercase hex digest of a file read in 1024-byte chunks. md5Short returns null
 * for null or empty input, and md5File returns null for a path that is not a regular file or when
 * reading fails.
 */
package renterix.me.vms.lib.util;

import java.io.File;
import java.io.FileInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class HashUtil {

	/**
	 * 16 characters taken from the decimal values of the md5 hash bytes
	 */
	public static String md5Short(String str) {
		String ret = null;

		if (str != null && str.length() != 0) {
			MessageDigest digest = null;
			try {
				digest = java.security.MessageDigest.getInstance("MD5");
				// getBytes() uses the platform default charset, so the hash of non-ASCII text
				// depends on that charset.
				digest.update(str.getBytes());
				byte[] result = digest.digest();
				StringBuffer hexString = new StringBuffer("");
				for (int i = 0; i < result.length; i++) {
					// Each byte becomes its unsigned value 0..255 in decimal, with a "0" in front
					// only when it is below 16. A byte therefore takes two or three digits: 5
					// gives "05", 12 gives "012" and 200 gives "200". The 16 bytes make 32 to 48
					// digits, so substring(8, 24) always gets its 16 characters.
					int v = result[i];
					if (v < 0)
						v += 256;
					if (v < 16)
						hexString.append("0");
					hexString.append(v);
				}
				String md5 = hexString.toString();
				ret = md5.substring(8, 24);
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
		}

		return ret;
	}

	public static String md5File(File file) {
		if (!file.isFile())
			return null;

		final int BUFFER_SIZE = 1024;
		final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7',
				'8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
		byte[] buffer = new byte[BUFFER_SIZE];
		
		MessageDigest md5;
		try {
			md5 = MessageDigest.getInstance("MD5");
			final FileInputStream in = new FileInputStream(file);
			int n;
			while ((n = in.read(buffer, 0, buffer.length)) != -1)
				md5.update(buffer, 0, n);
			in.close();
		} catch (final Exception e) {
			e.printStackTrace();
			return null;
		}

		final byte[] md5bytes = md5.digest();
		final StringBuilder hexMd5 = new StringBuilder(md5bytes.length * 2);

		for (int i = 0; i < md5bytes.length; i++) {
			byte b = md5bytes[i];
			// The mask keeps the high nibble in 0..15 even for a negative byte. For example, 0xAB
			// gives 'A' and then 'B', so the result is 32 uppercase hex characters.
			char hex1 = HEX_DIGITS[(b & 0xf0) >>> 4];
			char hex2 = HEX_DIGITS[b & 0xf];
			hexMd5.append(hex1);
			hexMd5.append(hex2);
		}

		return hexMd5.toString();
	}
}

/*
 * License data returned by JNIRenterixUtils.getLicenseInfo; status and type start at 0, the value
 * of sUnknown and tUnkown.
 */
package org.selvevel.usercenter;

public class JNIRenterixUtils$LicenseInfo {
		public static final int sUnknown = 0x00;
		public static final int sNormal = 0x01;
		public static final int sExpire = 0x02;
		public static final int sProhibit = 0x03;

		public static final int tUnkown = 0;
		public static final int tNormal = 1;
		public static final int tTrail = 101;

		public int status = 0;
		public String lid;
		public long end = 0;
		public int type = 0;
	}

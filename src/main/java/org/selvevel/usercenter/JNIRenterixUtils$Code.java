/*
 * Element type of the array that JNIRenterixUtils.getAvailableCode returns.
 */
package org.selvevel.usercenter;

public class JNIRenterixUtils$Code {
		public String cid;
		public String key;
		public int month;
		public int day;
	}

/*
 * User record returned by getCurrentUserInfo and, as an array, by getUserInfo.
 */
package org.selvevel.usercenter;

public class JNIRenterixUtils$UserInfo {
		public String username;
		public String password;
		public String email;
		public String portrait;
		public int countrycode;
		public boolean isOnline;
	}

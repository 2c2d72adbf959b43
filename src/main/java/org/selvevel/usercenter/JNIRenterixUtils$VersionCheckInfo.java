/*
 * Input to JNIRenterixUtils.checkVersion; the strings start empty and bDebug starts false.
 */
package org.selvevel.usercenter;

public class JNIRenterixUtils$VersionCheckInfo {
		public String clientType = "";
		public String currentVersion = "";
		public String language = "";
		public boolean bDebug = false;
	}

/*
 * Returned by getCheckVersionResult; state and checkStatus start at VersionCheckStatus_Failed, so
 * a field that is never written reads as failed.
 */
package org.selvevel.usercenter;

public class JNIRenterixUtils$VersionCheckResult {
		public int state = JNIRenterixUtils.VersionCheckStatus_Failed;
		public int checkStatus = JNIRenterixUtils.VersionCheckStatus_Failed;
		public boolean isBeta = false;
		public int versionCode = 0;
		public String versionName = "";
		public String changeLog = "";
		public String strUrl = "";
		public long nSize = 0;
		public String strHash = "";
	}

/*
 * Argument to JNIRenterixUtils.sendLog: a file list plus product, version, user, content and
 * temporary-directory strings.
 */
package org.selvevel.usercenter;

import java.util.List;

public class JNIRenterixUtils$ConfigSendLog {
		public List<String> fileList;
		public String productname;
		public String softwareVersion;
		public String username;
		public String useremail;
		public String content;
		public String tempdir;
	}

/*
 * Argument to JNIRenterixUtils.init, carrying two directory and path strings.
 */
package org.selvevel.usercenter;

public class JNIRenterixUtils$Config {
		public String crtpath;
		public String writabledir;
	}

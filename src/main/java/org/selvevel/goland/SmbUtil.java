/*
 * Static JNI entry points in smbscanner-jni; getDirectory hands a path and a caller-supplied
 * SmbItem list to native code.
 */
package org.selvevel.goland;

import java.util.List;

public class SmbUtil {
	public native static boolean init();
	public native static void unInit();
	public native static int getDirectory(String path, List<SmbItem> item);

	public static class SmbItem {
		public String name;
		public int type;
		public String domain;
	}

	static {
		System.loadLibrary("smbscanner-jni");
	}
}

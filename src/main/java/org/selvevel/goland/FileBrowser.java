/*
 * JNI wrapper over the smbscanner-jni library. The constructor passes a URL to native setup, and
 * getDirectory hands a path and a caller-supplied FileItem list to native code.
 */
package org.selvevel.goland;

import java.util.List;

public class FileBrowser {
	public native boolean nativeSetup(String url);

	public native int getDirectory(String path, List<FileItem> item);

	public native void release();

	static {
		System.loadLibrary("smbscanner-jni");
	}

	public FileBrowser(String url) {
		nativeSetup(url);
	}

	private int mNativeContext; // accessed by native methods
	
	public static class FileItem {
		public String name;
		public int type;
		public final static int TypeFile = 0;
		public final static int TypeDir = 1;
	}
}

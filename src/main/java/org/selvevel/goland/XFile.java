/*
 * JNI wrapper over smbscanner-jni for access to a file by URL. The constructor runs native setup,
 * and open, getFileInfo, seek, read and release all call into native code.
 */
package org.selvevel.goland;

public class XFile {
	public native boolean nativeSetup(String url);
	public native int open(String url);
	public native int getFileInfo(String url, FileInfo info);
	public native long seek(long position, int type);
	public native byte[] read(long size);
	public native void release();

	public static class FileInfo {
		public long fileSize;
	}
	
	/**
	 * Whence values passed as seek's type, numbered like C's SEEK_SET, SEEK_CUR and SEEK_END.
	 */
	public final static int SEEK_SET = 0;
	public final static int SEEK_CUR = 1;
	public final static int SEEK_END = 2;

	static {
		System.loadLibrary("smbscanner-jni");
	}

	public XFile(String url) {
		nativeSetup(url);
	}

	private int mNativeContext; // accessed by native methods
}

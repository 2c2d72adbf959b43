/*
 * Wraps a native download engine. The static block loads its libraries, and init logs mConfig and
 * hands the Context to ntConfigDownload. ntCreatDownload takes an event callback and returns an
 * int that the other nt* methods take as nDownload, up to ntReleaseDownload.
 */
package org.selvevel.player;

import android.content.Context;

import renterix.me.vms.lib.util.Logger;

public class Vmfdownload {
	static {
		// Runs once, at class initialization, in this order; a missing library throws
		// UnsatisfiedLinkError and leaves the class unusable.
		System.loadLibrary("vtx");
		System.loadLibrary("plcore");
		System.loadLibrary("vidonplayer");
	}

	public Vmfdownload$NativeConfigs mConfig = new Vmfdownload$NativeConfigs();

	public void init(Context context) {
		mConfig.toString();
		Logger.debug("Vmfdownload mconfig" + mConfig.toString());
		ntConfigDownload(context);
	}

	public native void ntConfigDownload(Object context);

	public native int ntCreatDownload(Vmfdownload$IDownloadCallback callback);

	public native void ntReleaseDownload(int nDownload);

	public native void ntDownloadStart(int nDownload);

	public native void ntDownloadStop(int nDownload);

	public native void ntDownloadPause(int nDownload);

	public native void ntDownloadResume(int nDownload);

	public native long ntDownloadGetProgress(int nDownload);

	public native long ntDownloadGetFileSize(int nDownload);

	public native double ntDownloadGetSpeed(int nDownload);

	public native double ntDownloadGetRemanenTime(int nDownload);

	public native int ntDownloadGetConvertpercent(int nDownload);

	public native String ntDownloadGetExtension(int nDownload);

}

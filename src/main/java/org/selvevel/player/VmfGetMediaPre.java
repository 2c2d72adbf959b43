/*
 * Binds two native entry points to Java. The static block loads vtx, plcore and vidonplayer, in
 * that order, when the class first initialises, and mConfig is the only instance state.
 */
package org.selvevel.player;

/**
 * Asks the stream core for the audio, subtitle and quality choices of a VMF source before it is
 * played. Set mConfig's fields, then call ntConfigGetMediaPre, then ntGetMediaPre, whose JSON
 * reply carries them in its "result" member.
 */
public class VmfGetMediaPre {
	static {
		System.loadLibrary("vtx");
		System.loadLibrary("plcore");
		System.loadLibrary("vidonplayer");
	}

	public Vmfdownload$NativeConfigs mConfig = new Vmfdownload$NativeConfigs();

	public native void ntConfigGetMediaPre();

	public native String ntGetMediaPre();
}

/*
 * Stand-in for the playback core library plcore, which org.selvevel.player.RenterixPlayer,
 * Vmfdownload and VmfGetMediaPre load beside vtx and vidonplayer. The player stand-in lives in
 * player.c (library vidonplayer) and the downloader in vtx.c, so this library only has to load.
 */
#include <jni.h>

JNIEXPORT jint JNICALL JNI_OnLoad(JavaVM *vm, void *reserved)
{
	return JNI_VERSION_1_6;
}

/*
 * Declares only native entry points, plus the callback interface through which native code reports
 * the connection, incoming messages and shutdown.
 */
package org.selvevel.playcontrol;

/**
 * Static JNI bridge to the play-to channel: a JSON-RPC session with a TV box player. connect
 * returns at once; the session handle comes later through OnConnect (0 when the connect failed),
 * and the box's replies arrive through OnMessage.
 */
public class JNIRenterixPlayControl {

	static {
		// Runs on first use of the class; if the library is missing, UnsatisfiedLinkError is
		// thrown then and no method is usable.
		System.loadLibrary("playcontrol-jni");
	}

	public interface JNIRemoteHandler {
		void OnConnect(int handle);

		boolean OnMessage(int session, String json, int length);

		void OnStopClient(int handle);

		void OnStopServer();

		boolean OnServerBroken(int type, String error, int code);
	}

	public native static boolean init(String logDir, String name, int logLevel);

	public native static void deInit();

	public native static void connect(JNIRemoteHandler handler, String ip, int port);

	public native static boolean sendMsg(int handle, String json);

	public native static void stopRemoteClient(JNIRemoteHandler handler, int handle);
}

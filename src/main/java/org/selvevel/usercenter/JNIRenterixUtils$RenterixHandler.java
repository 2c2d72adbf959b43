/*
 * Handler that the async JNIRenterixUtils calls take, pairing a status callback with a cancel
 * query.
 */
package org.selvevel.usercenter;

public interface JNIRenterixUtils$RenterixHandler {
		public final static int sRunning = 0x00;
		public final static int sFinished = 0x01;

		void workStatus(int status);

		boolean isCanceled();
	}

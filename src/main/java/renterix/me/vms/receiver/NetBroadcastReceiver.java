/*
 * Turns connectivity-change broadcasts into app events sent through VMSApp.dispatchEvent. The
 * first broadcast is dropped. After that, a connected WIFI network sends
 * "resfresh.connect.networK" once, a MOBILE network sends "refresh.no.wifi.network" every time,
 * and no usable network sends "resfresh.not.networK". The wifiNotified flag suppresses repeat wifi
 * events until a mobile or no-network broadcast clears it.
 */
package renterix.me.vms.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.util.Logger;

public class NetBroadcastReceiver extends BroadcastReceiver {
	/**
	 * True once the wifi event has been sent; only the mobile and no-network branches clear it.
	 */
	private boolean wifiNotified = false;

	// the first broadcast received is ignored
	private boolean firstEvent = true;

	public NetBroadcastReceiver() {
		firstEvent = true;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		VMSApp app = VMSApp.getInstance();

		// Broadcasts with any other action fall through without touching either flag.
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {

			if (firstEvent) {
				firstEvent = false;
				return;
			}
			ConnectivityManager manager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
			if (activeNetwork != null && activeNetwork.isAvailable()
					&& activeNetwork.isConnected()) {

				// check the current connection
				boolean isConnected = activeNetwork.getState() == NetworkInfo.State.CONNECTED;
				String type = activeNetwork.getTypeName();
				Logger.debug("onReceive" + type + "isConnected " + isConnected);

				// Other type names, or WIFI not in CONNECTED state, dispatch nothing and leave
				// wifiNotified unchanged.
				if ("WIFI".equals(type) && isConnected) {
					// wifi connected
					if (!wifiNotified) {
						wifiNotified = true;
						app.dispatchEvent(new EventMessage(
								"resfresh.connect.networK", null));
					}
				} else if ("MOBILE".equals(type)) {
					wifiNotified = false;

					app.dispatchEvent(new EventMessage(
							"refresh.no.wifi.network", null));
				}

			} else {
				wifiNotified = false;

				app.dispatchEvent(new EventMessage(
						"resfresh.not.networK", null));
			}
		}
	}
}

/*
 * Static helpers for the device network: finding a local IPv4 address, testing for a connected
 * Wi-Fi or Ethernet network, checking general availability, and opening the system Wi-Fi settings.
 * checkNetworkAvailable turns the Wi-Fi/Ethernet test into a NetworkException for callers that
 * must stop when neither is connected.
 */
package renterix.me.vms.lib.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;

import renterix.me.vms.lib.exception.NetworkException;

/**
 * 网络工具类
 */
@SuppressLint("DefaultLocale")
public final class NetworkUtils {

	/**
	 * 获取IP地址
	 */
	public static String getLocalIpAddress() {
		try {
			// Returns the first non-loopback IPv4 address in interface enumeration order, or null
			// when there is none or the lookup throws SocketException.
			if (NetworkInterface.getNetworkInterfaces() != null) {
				for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en
						.hasMoreElements();) {
					NetworkInterface intf = en.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = intf
							.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress()
								&& inetAddress instanceof Inet4Address) {
							return inetAddress.getHostAddress().toString();
						}
					}
				}
			}
		} catch (SocketException e) {
			e.printStackTrace();
		}
		return null;
	}



	public static boolean isWifiOrEthernetConnected(Context context) {
		ConnectivityManager connManager = (ConnectivityManager) context
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (connManager != null) {
			NetworkInfo[] networkInfos = connManager.getAllNetworkInfo();
			if (networkInfos != null) {
				for (int i = 0; i < networkInfos.length; i++) {
					// Type names are lower-cased to match the literals, so "WIFI" and "Ethernet"
					// both count; connected networks of any other type, such as mobile, are
					// ignored.
					String name = networkInfos[i].getTypeName().toLowerCase(
							Locale.getDefault());
					if (name.equals("wifi") && networkInfos[i].isConnected()) {
						return true;
					}
					if (name.equals("ethernet")
							&& networkInfos[i].isConnected()) {
						return true;
					}
				}
			}
		}
		return false;
	}

	public static void checkNetworkAvailable(Context context)
			throws NetworkException {
		if (!isWifiOrEthernetConnected(context)) {
			throw new NetworkException();
		}

	}

	public static boolean isNetworkAvailable(Context context) {
		// A null context gives false rather than throwing.
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			// Unlike isWifiOrEthernetConnected, this accepts any active network type and reports
			// availability rather than connection.
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				return info.isAvailable();
			}
		}
		return false;
	}

	public static void openWifiSettings(Context context) {
		try {
			// If the Wi-Fi settings screen cannot be started, the general settings screen is
			// opened instead; an exception from that second call reaches the caller.
			context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
		} catch (Exception e) {
			context.startActivity(new Intent(Settings.ACTION_SETTINGS));
		}
	}
}

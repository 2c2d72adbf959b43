/*
 * Runnable started by CrashHandler.init. It fills the handler's infos map with device details,
 * then formats each entry as a key=value line into a local buffer.
 */
package renterix.me.vms.lib.util;

import java.util.Map;

final class CrashInfoTask implements Runnable {
	final CrashHandler handler;

	CrashInfoTask(CrashHandler handler) {
		this.handler = handler;
	}

	@Override
	public final void run() {
		handler.collectDeviceInfo(handler.context);
		StringBuffer sb = new StringBuffer();
		for (Map.Entry<String, String> entry : handler.infos.entrySet()) {
			String key = (String) entry.getKey();
			String val = (String) entry.getValue();
			sb.append(key + "=" + val + "\n");
		}
	}
}

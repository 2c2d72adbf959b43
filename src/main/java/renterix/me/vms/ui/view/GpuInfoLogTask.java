/*
 * Saves a GL renderer name under the preference key "GPU"; GpuInfoRenderer runs it on a new
 * thread.
 */
package renterix.me.vms.ui.view;

import renterix.me.vms.common.PreferenceStore;

final class GpuInfoLogTask implements Runnable {
	final GpuInfoRenderer owner;
	final String rendererName;

	GpuInfoLogTask(GpuInfoRenderer owner, final String rendererName) {
		this.owner = owner;
		this.rendererName = rendererName;
	}

	@Override
	public final void run() {
		PreferenceStore.put("GPU", rendererName);
	}
}

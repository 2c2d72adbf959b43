/*
 * Update-check listener that records the update.notice preference only while its MainActivity is
 * still alive.
 */
package renterix.me.vms.ui.activity;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import renterix.me.vms.common.PreferenceStore;

final class MainUpdateListener implements UmengUpdateListener {
	final MainActivity activity;

	MainUpdateListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onUpdateReturned(int updateStatus,
			UpdateResponse updateInfo) {
		// A finishing activity skips the write entirely.
		if (activity != null && !activity.isFinishing()) {
			// Only status 1 is acted on, writing false; every other status leaves the preference
			// unchanged.
			switch (updateStatus) {
			case 1:
				PreferenceStore.putBoolean("update.notice", false);
				break;
			default:
				break;
			}
		}
	}

}

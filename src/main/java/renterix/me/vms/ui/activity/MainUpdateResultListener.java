/*
 * Update-check listener that maps the returned status to the update.notice preference, ignoring
 * results that arrive once its MainActivity is finishing.
 */
package renterix.me.vms.ui.activity;

import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import renterix.me.vms.common.PreferenceStore;

final class MainUpdateResultListener implements UmengUpdateListener {
	final MainActivity activity;

	MainUpdateResultListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onUpdateReturned(int updateStatus,
			UpdateResponse updateInfo) {
		if (activity != null && !activity.isFinishing()) {
			// Status 0 stores true; statuses 1 to 4 store false; anything else, such as a negative
			// code, leaves the preference exactly as it was.
			switch (updateStatus) {
			case 0:
				PreferenceStore.putBoolean("update.notice", true);
				break;
			case 1:
				PreferenceStore.putBoolean("update.notice", false);
				break;
			case 2:
			case 3:
			case 4:
				PreferenceStore.putBoolean("update.notice", false);
				break;
			default:
				break;
			}
		}
	}

}

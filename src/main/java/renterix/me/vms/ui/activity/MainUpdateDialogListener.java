/*
 * Button listener for the update dialog that stores the update.notice preference according to the
 * button status it receives.
 */
package renterix.me.vms.ui.activity;

import com.umeng.update.UmengDialogButtonListener;

import renterix.me.vms.common.PreferenceStore;

final class MainUpdateDialogListener implements UmengDialogButtonListener {
	final MainActivity activity;

	MainUpdateDialogListener(MainActivity mainActivity) {
		this.activity = mainActivity;
	}

	@Override
	public final void onClick(int status) {
		// Status 5 writes false, 6 and 7 write true; any other status leaves the stored value as
		// it was.
		switch (status) {
		case 5:
			PreferenceStore.putBoolean("update.notice", false);
			break;
		case 6:
			PreferenceStore.putBoolean("update.notice", true);
			break;
		case 7:
			PreferenceStore.putBoolean("update.notice", true);
			break;
		default:
			break;
		}
	}

}

/*
 * Relays a download request from the controller's options dialog to
 * AbstractController.startDownload, together with four strings fixed at construction. When the
 * download starts, the dialog is dismissed and a loading popup, created once and then reused, is
 * shown over the list. Shown and dismissed events are ignored.
 */
package renterix.me.vms.controller;

import renterix.me.vms.dialog.DownloadDialogListener;
import renterix.me.vms.ui.view.AutoHidePopupWindow;

final class PlaybackDialogListener implements DownloadDialogListener {
	
	final PrivVideoController controller;
	final String firstText;
	final String secondText;
	final String thirdText;
	final String fourthText;

	PlaybackDialogListener(PrivVideoController controller, String a, String b, String c, String d) {
		this.controller = controller;
		this.firstText = a;
		this.secondText = b;
		this.thirdText = c;
		this.fourthText = d;
	}
	
	@Override
	public void onDialogShown() {
	}

	@Override
	public void onDialogDismissed() {
	}

	@Override
	public void onDownloadRequested(String cmd, int track, boolean forced,
			String subtitle, int subtitleId, long id) {

		// The fourth constructor string goes last, after the id, not beside the other three.
		if (AbstractController.startDownload(controller.activity, firstText, secondText, thirdText, cmd, track, forced,
				subtitle, subtitleId, id, fourthText)) {
			
			controller.resolutionDialog.dismiss();
			if (controller.loadingDialog == null) {
				controller.loadingDialog = new AutoHidePopupWindow(
						
						controller.activity);
			}
			controller.loadingDialog.show(controller.listView);
		}
	}
}

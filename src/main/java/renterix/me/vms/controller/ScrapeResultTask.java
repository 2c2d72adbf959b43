/*
 * Handles the reply to a scrape-by-id request for a ScraperListController. On success the loading
 * indicator stays up and a RefreshAfterModifyTask runs two seconds later. On failure the indicator
 * is dismissed at once and a message is shown.
 */
package renterix.me.vms.controller;

import jsonrpc.api.call.model.VideoModel$ScrapeByIdResult;

import renterix.me.phone.R;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.ui.view.CustomToast;

final class ScrapeResultTask extends ResultHolder<VideoModel$ScrapeByIdResult> {
    final ScraperListController controller;

    ScrapeResultTask(ScraperListController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // A failed scrape shows the server message. With a null result, a generic message
        // is shown.
        if (this.result != null) {
            if (this.result.success) {
                // The delay is 2000 ms, and dismissing the loading indicator is left to
                // RefreshAfterModifyTask.
                this.controller.handler.postDelayed(new RefreshAfterModifyTask(this), 2000L);
                return;
            }
            this.controller.dismissLoading();
            CustomToast toast = new CustomToast(this.controller.activity);
            toast.setText(this.result.message);
            toast.show();
            return;
        }
        this.controller.dismissLoading();
        this.controller.showMessage(R.string.dialog_modify_error);
    }
}

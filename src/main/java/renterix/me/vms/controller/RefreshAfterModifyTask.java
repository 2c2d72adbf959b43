/*
 * Runs after a successful scrape. It hides the loading indicator, posts a
 * modify_success_refresh_data event carrying the controller's keyword as type and its path as
 * newtype, and then closes the activity.
 */
package renterix.me.vms.controller;

import android.os.Bundle;

final class RefreshAfterModifyTask implements Runnable {
    final ScrapeResultTask task;

    RefreshAfterModifyTask(ScrapeResultTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.controller.dismissLoading();
        Bundle bundle = new Bundle();
        bundle.putString("type", task.controller.keyword);
        bundle.putString("newtype", task.controller.path);
        ScraperListController.postEvent("modify_success_refresh_data", bundle);
        task.controller.activity.finish();
    }
}

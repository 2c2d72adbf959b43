/*
 * Confirm callback for the bulk-delete prompt opened by the bottom-bar delete button. It records a
 * local_delete analytics event, then runs the presenter's deletion of every checked item.
 */
package renterix.me.vms.controller;

import com.umeng.analytics.MobclickAgent;

import renterix.me.vms.dialog.ConfirmCallback;

final class DeleteConfirmListener implements ConfirmCallback {

    final LocalVideoPresenter fragment;

    DeleteConfirmListener(LocalVideoPresenter fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onConfirm() {
        MobclickAgent.onEvent(fragment.activity, "local_delete");
        this.fragment.deleteSelected();
    }
}

/*
 * Turns a click on the view it is attached to into a call to the owning controller's onRefresh, so
 * that view reloads the controller.
 */
package renterix.me.vms.controller;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {
    final AbstractController owner;

    ActionClickListener(AbstractController abstractController) {
        this.owner = abstractController;
    }

    @Override
    public final void onClick(View view) {
        this.owner.onRefresh();
    }
}

/*
 * Routes clicks on a dialog's buttons to the dialog's add or download handler for its stored
 * position, then closes the dialog.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

final class ActionDialogClickListener implements View.OnClickListener {
    final ActionDialog dialog;

    ActionDialogClickListener(ActionDialog actiondialog) {
        super();
        dialog = actiondialog;
    }

    @Override
    public final void onClick(View view) {
    	switch (view.getId()) {
        case 2131428028:
            dialog.onAdd(dialog.position);
            break;
        case 2131427754:
            dialog.onDownload(dialog.position);
            break;
        }
        // Reached for every clicked id, including ids matching neither case, so any click in the
        // dialog dismisses it.
        dialog.actionDialog.dismiss();
    }
}

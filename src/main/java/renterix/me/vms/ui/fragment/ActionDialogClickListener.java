package renterix.me.vms.ui.fragment;

import android.view.View;

/**
 * Routes the action popup's two buttons to either the single-item handler or the apply-to-all
 * handler, both acting on the dialog's current item.
 */
final class ActionDialogClickListener implements View.OnClickListener {
    final ActionDialog2 dialog;

    ActionDialogClickListener(ActionDialog2 actiondialog) {
        super();
        dialog = actiondialog;
    }

    @Override
    public final void onClick(View view) {
    	switch (view.getId()) {
        case 2131428028:
            dialog.performAction(dialog.currentItem);
            break;
        case 2131427754:
            dialog.performActionForAll(dialog.currentItem);
            break;
        }
        // Every click closes the popup, including clicks from views whose id matches neither case.
        dialog.popup.dismiss();
    }
}

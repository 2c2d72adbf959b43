/*
 * Toolbar click handler that opens a PasswordSetDialog with the reset-action string, passing the
 * owning fragment, which implements PasswordSetCallback, so the dialog can call its onPasswordSet.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

import renterix.me.phone.R;
import renterix.me.vms.dialog.PasswordSetDialog;

final class PasswordSetClickListener implements View.OnClickListener {
    final ImagePagerFragment fragment;

    PasswordSetClickListener(ImagePagerFragment imagePagerFragment) {
        this.fragment = imagePagerFragment;
    }

    public final void onClick(View view) {
        PasswordSetDialog fm = new PasswordSetDialog(this.fragment.getActivity(), this.fragment, R.string.action_reset);
        fm.show();
    }
}

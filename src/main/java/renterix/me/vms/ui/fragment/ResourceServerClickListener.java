/*
 * Handles the server list's back button. If the fragment's ServerListController2 exists, it calls
 * finishWithResult on it in place of the default close.
 */
package renterix.me.vms.ui.fragment;

import android.view.View;

final class ResourceServerClickListener implements View.OnClickListener {
    final ResourceServerFragment resourceServerFragment;

    ResourceServerClickListener(ResourceServerFragment fragment) {
        resourceServerFragment = fragment;
    }

    @Override
    public final void onClick(View v) {

        if (resourceServerFragment.serverController != null ) {
            resourceServerFragment.serverController.finishWithResult();
        }
    }
}

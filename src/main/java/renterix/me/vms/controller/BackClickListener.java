/*
 * Click handler that closes the FileListController's activity by calling finish on it.
 */
package renterix.me.vms.controller;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final FileListController owner;

    BackClickListener(FileListController filelistcontroller) {
        owner = filelistcontroller;
    }

    @Override
    public final void onClick(View view) {
        owner.activity.finish();
    }
}

/*
 * Save handler of the server settings dialog. It writes the user name and password from the two
 * inputs into the controller's server and stores the server when the path stack is short. Then it
 * closes the dialog and reloads the current path.
 */
package renterix.me.vms.controller;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import renterix.me.vms.lib.util.Logger;

final class SaveSettingsClickListener implements View.OnClickListener {
    final FileListController owner;
    final EditText nameInput;
    final EditText pathInput;
    final Dialog dialog;

    SaveSettingsClickListener(FileListController filelistcontroller, EditText edittext, EditText edittext1, Dialog dialog1) {
        owner = filelistcontroller;
        nameInput = edittext;
        pathInput = edittext1;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view) {
        owner.server.setUserName(nameInput.getText().toString());
        owner.server.setPassword(pathInput.getText().toString());
        Logger.debug("AbstractController", "paths" + (owner.pathStack == null ? "null" : String.valueOf(owner.pathStack.size())));
        // Storage runs only when pathStack is non-null with size 0, 1 or 2. For a null stack, or a
        // size of 3 or more, every clause holds and nothing is stored.
        if ((owner.pathStack == null || owner.pathStack.size() != 2)
                && (owner.pathStack == null || owner.pathStack.size() != 1)
                && (owner.pathStack == null || owner.pathStack.size() != 0)) {

        } else {
            int i;
            // A null or non-positive sid counts as 0. A sid of 5 updates the stored server, while
            // a null sid adds it, and HomeServerUpdateTask then copies back the assigned sid.
            if (owner.server.getSid() != null && owner.server.getSid() > 0) {
                i = owner.server.getSid();
            } else {
                i = 0;
            }
            if (i > 0) {
                owner.downloadManager.updateItem(new RefreshHomeServerTask(this), owner.server);
            } else {
                owner.downloadManager.addItem(new HomeServerUpdateTask(this), owner.server);
            }
        }
        // Dismissing and reloading happen right away, without waiting for the storage callbacks.
        dialog.dismiss();
        owner.loadPath(owner.currentPath);
    }
}

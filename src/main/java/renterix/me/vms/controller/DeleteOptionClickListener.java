/*
 * Second button of the long-press dialog. It removes the record's entry through the controller,
 * passes the path to FileUtils2.deleteFile, drops the record from the adapter and refreshes it,
 * then broadcasts refresh.search.delete and closes the dialog.
 */
package renterix.me.vms.controller;

import android.app.Dialog;
import android.view.View;

import renterix.me.model.VideoRecord;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.util.FileUtils2;

    final class DeleteOptionClickListener implements android.view.View.OnClickListener {
        final SearchListController owner;
        final String path;
        final VideoRecord item;
        final Dialog dialog;

        DeleteOptionClickListener(SearchListController controller, String s, VideoRecord record, Dialog dialog1) {
            owner = controller;
            path = s;
            item = record;
            dialog = dialog1;
        }

        @Override
        public final void onClick(View view) {
            owner.deleteFile(path);
            FileUtils2.deleteFile(path);
            // The row is removed at once, because deleteFile passes a bare ResultHolder and
            // nothing waits for the removal outcome.
            owner.adapter.getItems().remove(item);
            owner.adapter.notifyDataSetChanged();
            EventMessage eventmessage = new EventMessage("refresh.search.delete", item);
            VMSApp.getInstance().dispatchEvent(eventmessage);
            dialog.dismiss();
        }
    }

/*
 * Confirms deletion of a server entry from a dialog. A click asks the controller's file source to
 * remove the config stored under serverKey. Once that finishes, DeleteResultCallback2 drops the
 * stored record from the stored list.
 */
package renterix.me.vms.controller;

import android.content.DialogInterface;

import java.util.List;

import renterix.me.model.VideoRecord;

final class DeleteConfirmListener3
    implements android.content.DialogInterface.OnClickListener
{
    final SearchListController controller;
    final List servers;
    final VideoRecord server;
    final String serverKey;

    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        controller.fileSource.removeConfig(new DeleteResultCallback2(this), serverKey);
    }

    DeleteConfirmListener3(SearchListController searchlistcontroller, List list, VideoRecord videorecord, String s)
    {
        controller = searchlistcontroller;
        servers = list;
        server = videorecord;
        serverKey = s;
    }
}

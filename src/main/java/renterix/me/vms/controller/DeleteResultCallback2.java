/*
 * Runs after DeleteConfirmListener3's removal request finishes. It drops that listener's record
 * from its list and refreshes the controller's adapter so the list matches.
 */
package renterix.me.vms.controller;

import renterix.me.vms.lib.callback.ResultHolder;

final class DeleteResultCallback2 extends ResultHolder<Boolean>
{
    final DeleteConfirmListener3 confirmListener;

    @Override
    public final void run()
    {
        confirmListener.servers.remove(confirmListener.server);
        confirmListener.controller.adapter.notifyDataSetChanged();
    }

    DeleteResultCallback2(DeleteConfirmListener3 deleteconfirmlistener)
    {
        confirmListener = deleteconfirmlistener;
    }
}

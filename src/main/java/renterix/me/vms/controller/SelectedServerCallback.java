/*
 * Second step of the load chain, run with the saved server fetched by id. A non-null result
 * becomes the controller's selectedServer, and when BackupState's state is non-zero it is also
 * added to pendingServers with row 0 selected. The discovery merge and list display follow whether
 * or not a server came back.
 */
package renterix.me.vms.controller;

import renterix.me.model.Server;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.upload.BackupState;

final class SelectedServerCallback extends ResultHolder<Server>
{
  final ServerListCallback callback;

  SelectedServerCallback(ServerListCallback paramServerListCallback)
  {
    this.callback = paramServerListCallback;
  }
  
  @Override
  public final void run()
  {
    if (this.result != null)
    {
      this.callback.controller.selectedServer = ((Server)this.result);
      int j = BackupState.getInstance().getState();
      if (j != 0)
      {
        this.callback.controller.pendingServers.add(this.callback.controller.selectedServer);
        this.callback.controller.serverAdapter.selectPosition(0);
        this.callback.controller.updateActionButton();
      }
    }
    BackupServerController.addDiscoveredServers(this.callback.controller);
    BackupServerController.showServerList(this.callback.controller);
  }
}

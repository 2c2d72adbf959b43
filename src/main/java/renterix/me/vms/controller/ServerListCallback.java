/*
 * First step of the load chain started by loadServers. It adds the loaded servers to the
 * controller's servers list. With a non-zero id it then fetches the saved server through
 * SelectedServerCallback; with id 0 it goes straight to merging discovered servers and showing the
 * list. A null result adds nothing, but the chain still continues.
 */
package renterix.me.vms.controller;

import java.util.Collection;
import java.util.List;

import renterix.me.model.Server;
import renterix.me.vms.lib.callback.ResultHolder;

final class ServerListCallback extends ResultHolder<List<Server>>
{
  final BackupServerController controller;
  final int id;

  ServerListCallback(BackupServerController paramBackupServerController, int paramInt)
  {
    this.controller = paramBackupServerController;
    this.id = paramInt;
  }
  
  @Override
  public final void run()
  {
    if (this.result != null) {
      this.controller.servers.addAll((Collection)this.result);
    }
    if (this.id != 0)
    {
      this.controller.loader.getItem(new SelectedServerCallback(this), this.id);
      return;
    }
    BackupServerController.addDiscoveredServers(this.controller);
    BackupServerController.showServerList(this.controller);
  }
}

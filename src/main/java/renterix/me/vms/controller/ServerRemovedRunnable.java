/*
 * Counterpart of ServerFoundRunnable for a removal event: a uuid matching BackupState's current
 * server sets the state to 1 and triggers the controller's check. Unmatched servers, no current
 * server, or a null uuid on either side leave the state unchanged.
 */
package renterix.me.vms.controller;

import cn.goland.newssdp.NewSsdp;
import renterix.me.model.Server;
import renterix.me.vms.upload.BackupState;

final class ServerRemovedRunnable
  implements Runnable
{
  final BackupController controller;
  final NewSsdp.SStateInfo serverInfo;

  ServerRemovedRunnable(BackupController paramBackupController, NewSsdp.SStateInfo paramSStateInfo)
  {
    this.controller = paramBackupController;
    this.serverInfo = paramSStateInfo;
  }
  
  @Override
  public final void run()
  {
    BackupState localBackupState = BackupState.getInstance();
    Server localServer = localBackupState.getCurrent();
    if (localServer != null)
    {
      String str1 = localServer.getUuid();
      String str2 = this.serverInfo.device_uuid_;
      if ((str2 != null) && (str1 != null) && (str2.equals(str1)))
      {
        localBackupState.setState(1);
        this.controller.startCheck();
      }
    }
  }
}

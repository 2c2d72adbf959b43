/*
 * When an SSDP announcement carries the uuid of BackupState's current server, it sets the state to
 * 0 and has the controller run its check again. Other servers, no current server, or a null uuid
 * on either side are ignored.
 */
package renterix.me.vms.controller;

import cn.goland.newssdp.NewSsdp;
import renterix.me.model.Server;
import renterix.me.vms.upload.BackupState;

final class ServerFoundRunnable
  implements Runnable
{
  final BackupController controller;
  final NewSsdp.SStateInfo serverInfo;

  ServerFoundRunnable(BackupController paramBackupController, NewSsdp.SStateInfo paramSStateInfo)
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
        localBackupState.setState(0);
        this.controller.startCheck();
      }
    }
  }
}

/*
 * Copies the backup server's details into the BackupController: getPath becomes backupTarget,
 * getIp becomes uploadingPath, and the port becomes uploadPort, falling back to 31080 when the
 * port is null. The title shows the text between the first "(" and the last ")", so "Home (NAS)"
 * shows "NAS"; a name lacking either parenthesis is shown whole. A null result changes nothing.
 */
package renterix.me.vms.controller;

import renterix.me.model.Server;
import renterix.me.vms.lib.callback.ResultHolder;

final class ServerInfoCallback extends ResultHolder<Server>
{
  final BackupController controller;

  ServerInfoCallback(BackupController paramBackupController)
  {
    this.controller = paramBackupController;
  }
  
  @Override
  public final void run()
  {
    if (this.result != null)
    {
      Object localObject = ((Server)this.result).getName();
      int i = ((String)localObject).indexOf("(");
      int j = ((String)localObject).lastIndexOf(")");
      // show only the part inside the parentheses
      if ((i != -1) && (j != -1)) {
        localObject = ((String)localObject).substring(i + 1, j);
      }
      this.controller.backupTarget = ((Server)this.result).getPath();
      this.controller.uploadingPath = ((Server)this.result).getIp();
      int k = ((Server)this.result).getPort() == null ? 31080 : ((Server)this.result).getPort().intValue();
      this.controller.uploadPort = k;
      this.controller.backupTitle.setText((CharSequence)localObject);
    }
  }
}

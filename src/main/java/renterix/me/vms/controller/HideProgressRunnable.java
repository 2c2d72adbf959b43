/*
 * Scheduled by showServerList 3000 ms after the list is handed to the adapter. It hides the
 * spinner and, if pendingServers is still empty, replaces the empty view with the empty hint,
 * judging by pendingServers rather than the adapter's items.
 */
package renterix.me.vms.controller;

import android.view.View;

final class HideProgressRunnable
  implements Runnable
{
  final BackupServerController controller;

  HideProgressRunnable(BackupServerController paramBackupServerController)
  {
    this.controller = paramBackupServerController;
  }
  
  @Override
  public final void run()
  {
    this.controller.progressBar2.setVisibility(View.INVISIBLE);
    if (this.controller.pendingServers.size() == 0)
    {
      this.controller.emptyView2.setVisibility(View.GONE);
      this.controller.emptyHint2.setVisibility(View.VISIBLE);
    }
  }
}

/*
 * Posted by handleFoundServer after each discovered server. It redraws the list and, once
 * pendingServers holds at least one entry, hides both the empty view and the empty hint.
 */
package renterix.me.vms.controller;

import android.view.View;

final class RefreshListRunnable
  implements Runnable
{
  final BackupServerController controller;

  RefreshListRunnable(BackupServerController paramBackupServerController)
  {
    this.controller = paramBackupServerController;
  }
  
  @Override
  public final void run()
  {
    this.controller.serverAdapter.notifyDataSetChanged();
    if (this.controller.pendingServers.size() > 0)
    {
      this.controller.emptyView2.setVisibility(View.GONE);
      this.controller.emptyHint2.setVisibility(View.GONE);
    }
  }
}

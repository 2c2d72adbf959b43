/*
 * Posted 3000 ms after refreshServers. If the adapter's list is still null or empty it shows the
 * empty hint in place of the empty view, and it always hides the spinner; unlike
 * EmptyListRunnable, it leaves the action button alone.
 */
package renterix.me.vms.controller;

import android.view.View;

import java.util.List;

final class EmptyStateRunnable
  implements Runnable
{
  final BackupServerController controller;

  EmptyStateRunnable(BackupServerController paramBackupServerController)
  {
    this.controller = paramBackupServerController;
  }
  
  @Override
  public final void run()
  {
    List localList = this.controller.serverAdapter.getItems();
    if ((localList == null) || (localList.size() == 0))
    {
      this.controller.emptyView2.setVisibility(View.GONE);
      this.controller.emptyHint2.setVisibility(View.VISIBLE);
    }
    this.controller.progressBar2.setVisibility(View.INVISIBLE);
  }
}

/*
 * Posted 3000 ms after a network-connect event. If the adapter's list is null or empty it swaps
 * the empty view for the empty hint; in every case it then refreshes the action button and hides
 * the spinner.
 */
package renterix.me.vms.controller;

import android.view.View;

import java.util.List;

final class EmptyListRunnable
  implements Runnable
{
  final BackupServerController controller;

  EmptyListRunnable(BackupServerController paramBackupServerController)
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
    this.controller.updateActionButton();
    this.controller.progressBar2.setVisibility(View.INVISIBLE);
  }
}

/*
 * Redraws the server list after an SSDP removal; onSsdpEvent posts it to the UI thread.
 */
package renterix.me.vms.controller;

final class NotifyAdapterRunnable
  implements Runnable
{
  final BackupServerController controller;

  NotifyAdapterRunnable(BackupServerController paramBackupServerController)
  {
    this.controller = paramBackupServerController;
  }
  
  @Override
  public final void run()
  {
    this.controller.serverAdapter.notifyDataSetChanged();
  }
}

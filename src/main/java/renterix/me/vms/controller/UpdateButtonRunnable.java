/*
 * Runs updateActionButton; handleFoundServer posts it to the UI thread after restoring the saved
 * selection.
 */
package renterix.me.vms.controller;

final class UpdateButtonRunnable
  implements Runnable
{
  final BackupServerController controller;

  UpdateButtonRunnable(BackupServerController paramBackupServerController)
  {
    this.controller = paramBackupServerController;
  }
  
  @Override
  public final void run()
  {
    this.controller.updateActionButton();
  }
}

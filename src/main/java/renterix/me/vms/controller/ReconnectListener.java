/*
 * Handles a back press on the save progress dialog. While a save is pending, it clears the flag,
 * releases the shared file manager, fetches a new one as diskApi with FolderBrowser as listener,
 * and dismisses the dialog.
 */
package renterix.me.vms.controller;

import renterix.me.vms.dialog.BackPressListener;
import renterix.me.vms.lib.manager.ManagerRegistry;

final class ReconnectListener implements BackPressListener
{
  final FolderBrowser owner;

  ReconnectListener(FolderBrowser folderBrowser) { super();
    this.owner = folderBrowser;
  }

  
  @Override
  public final void onBack()
  {
    if ((this.owner.connecting)) {
      this.owner.connecting = false;
      ManagerRegistry.releaseFileManager();
      this.owner.diskApi = ManagerRegistry.getFileManager(this.owner.activity, owner);
      this.owner.diskApi.setListener(this.owner);
      if (this.owner.progressDialog != null) {
        this.owner.progressDialog.dismiss();
      }
    }
  }
}

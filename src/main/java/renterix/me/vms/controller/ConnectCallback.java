/*
 * Completes a backup-folder save started in FolderBrowser.onClick. It closes the progress dialog.
 * On a true result it stores the chosen path on the server record (only when serverId is positive)
 * and opens FragmentManagerActivity hosting SelectBackupPictureFragment with the server details. A
 * null or false result shows a network error instead.
 */
package renterix.me.vms.controller;

import android.content.Intent;

import renterix.me.vms.R;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.SelectBackupPictureFragment;

final class ConnectCallback extends ResultHolder<Boolean>
{
  final FolderBrowser owner;
  final String path;
  
  ConnectCallback(FolderBrowser folderBrowser, String str) { super();
    this.owner = folderBrowser;
    this.path = str;
  }
  
  @Override
  public final void run()
  {
    if (this.owner.progressDialog != null) {
      this.owner.progressDialog.dismiss();
    }
    // Clearing the flag makes a later back press in ReconnectListener do nothing for this finished
    // request.
    this.owner.connecting = false;
    if ((this.result != null) && (((Boolean)this.result).booleanValue()))
    {
      if (this.owner.serverId > 0)
      {
        this.owner.server.setPath(this.path);
        this.owner.serverSync.updateItem(new ResultHolder<>(), this.owner.server);
      }
      Intent localIntent = new Intent(this.owner.activity, FragmentManagerActivity.class);
      localIntent.putExtra("ext_data_idServer", this.owner.serverId);
      localIntent.putExtra("ext_data_ip", this.owner.serverIp);
      localIntent.putExtra("ext_data_port", this.owner.serverPort);
      // This is the full displayed path, including folderName, not the parent folder that was sent
      // to saveBackup.
      localIntent.putExtra("ext_data_path", this.path);
      localIntent.putExtra("ext_data_type", this.owner.serverType);
      localIntent.putExtra("ext_server_type", this.owner.server);
      localIntent.putExtra("fragment_name", SelectBackupPictureFragment.class.getName());
      this.owner.activity.startActivity(localIntent); return;
            
    }
    this.owner.showMessage(R.string.error_network);
  }
}

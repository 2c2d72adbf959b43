/*
 * Opens the backup-server list when clicked, starting FragmentManagerActivity from the
 * BackupController's activity with BackupServerFragment as the fragment and 1 as ext_data_type.
 */
package renterix.me.vms.controller;

import android.content.Intent;
import android.view.View;

import renterix.me.vms.ui.activity.FragmentManagerActivity;
import renterix.me.vms.ui.fragment.BackupServerFragment;

final class BackupSettingsClickListener
  implements View.OnClickListener
{
  final BackupController controller;

  BackupSettingsClickListener(BackupController paramBackupController)
  {
    this.controller = paramBackupController;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.controller.activity, FragmentManagerActivity.class);
    localIntent.putExtra("fragment_name", BackupServerFragment.class.getName());
    localIntent.putExtra("ext_data_type", 1);
    this.controller.activity.startActivity(localIntent);
  }
}

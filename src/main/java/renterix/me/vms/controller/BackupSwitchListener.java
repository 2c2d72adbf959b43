/*
 * Reacts to the backup on/off switch. The choice is saved under "backup_on_off", copied into the
 * controller's backupEnabled and broadcast through VMSApp as an open or close event. Turning
 * backup on reveals the entry and options views, then starts the upload and the check, in that
 * order. Turning it off hides the entry, the options and every status view.
 */
package renterix.me.vms.controller;

import android.view.View;
import android.widget.CompoundButton;

import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.common.PreferenceStore;

final class BackupSwitchListener
  implements CompoundButton.OnCheckedChangeListener
{
  final BackupController controller;
  final View optionsView;

  BackupSwitchListener(BackupController paramBackupController, View paramView)
  {
    this.controller = paramBackupController;
    this.optionsView = paramView;
  }
  
  @Override
  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    PreferenceStore.putBoolean("backup_on_off", paramBoolean);
    this.controller.backupEnabled = paramBoolean;
    if (paramBoolean)
    {
      this.controller.backupEntry.setVisibility(View.VISIBLE);
      this.optionsView.setVisibility(View.VISIBLE);
      VMSApp.getInstance().dispatchEvent(new EventMessage("refresh.backup.open", null));
      this.controller.startUpload();
      this.controller.startCheck();
      return;
    }
    // Each status view the progress callback may have shown is hidden, so no earlier status stays
    // on screen while backup is off.
    this.controller.backupEntry.setVisibility(View.GONE);
    this.optionsView.setVisibility(View.GONE);
    this.controller.completeText.setVisibility(View.GONE);
    this.controller.errorText.setVisibility(View.GONE);
    this.controller.uploadingText.setVisibility(View.GONE);
    this.controller.uploadPanel.setVisibility(View.GONE);
    this.controller.backupProgress.setVisibility(View.GONE);
    VMSApp.getInstance().dispatchEvent(new EventMessage("refresh.backup.close", null));
  }
}

/*
 * Shows a drive-space notice for the drive that holds controller.backupTarget. Items whose f
 * equals "desktop" are dropped, and the first remaining item whose d is a prefix of backupTarget
 * supplies the Drivespace record g. When that record's c, scaled to GB, is 2 or less,
 * settingsPanel is shown, serverProgress is set to b minus c out of b, and the status, detail and
 * target texts are filled; larger values leave the views untouched. A null or empty result, an
 * empty backupTarget or no matching item changes nothing.
 */
package renterix.me.vms.controller;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.SourceModel$Drivespace;
import jsonrpc.api.call.model.SourceModel$FileItem;
import renterix.me.phone.R;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.AddressValidator;

final class DriveSpaceCallback extends ResultHolder<List<SourceModel$FileItem>>
{
  final BackupController controller;

  DriveSpaceCallback(BackupController paramBackupController)
  {
    this.controller = paramBackupController;
  }
  
  @Override
  public final void run()
  {
    super.run();
    if ((this.result != null) && (this.result != null) && (((List)this.result).size() != 0))
    {
      List localList1 = new ArrayList();
      for (int i = 0; i < ((List)this.result).size(); i++)
      {
        SourceModel$FileItem localFileItem2 = (SourceModel$FileItem)((List)this.result).get(i);
        if (!"desktop".equals(localFileItem2.f)) {
          localList1.add(localFileItem2);
        }
      }
      SourceModel$Drivespace localDrivespace = null;
      if (!TextUtils.isEmpty(this.controller.backupTarget))
      {
        // find the drive that holds the backup target
        for (int j = 0; j < localList1.size(); j++)
        {
          SourceModel$FileItem localFileItem1 = (SourceModel$FileItem)localList1.get(j);
          String str1 = localFileItem1.d;
          // The first prefix match wins, so with items "/a" and "/a/b" listed in that order, a
          // target of "/a/b/c" matches "/a".
          if (this.controller.backupTarget.startsWith(str1)) {
            localDrivespace = localFileItem1.g;
            break;
          }
        }
      }
      if (localDrivespace != null)
      {
        String str3 = localDrivespace.d;
        // Free space c is compared in GB: a value given in another unit is divided by 1024, e.g.
        // 3072 becomes 3.
        int k = "GB".equals(str3) ? localDrivespace.c.intValue() : localDrivespace.c.intValue() / 1024;
        int m = localDrivespace.b.intValue();
        int n = localDrivespace.c.intValue();
        // Integer division truncates, so 3071 in the other unit gives 2 and still shows the
        // notice.
        if (k <= 2)
        {
          this.controller.settingsPanel.setVisibility(View.VISIBLE);
          this.controller.serverProgress.setMax(m);
          this.controller.serverProgress.setProgress(m - n);
          String str4 = this.controller.activity.getResources().getString(R.string.backup_space_available) + " " + AddressValidator.formatSize(n, str3);
          this.controller.statusText.setText(str4);
          // The detail number is c divided by 2.5, with c first multiplied by 1024 when it is in
          // GB: 2 GB gives 2*1024/2.5 = 819, and 2000 in the other unit gives 800.
          int i1 = (int)("GB".equals(str3) ? n * 1024 / 2.5D : n / 2.5D);
          // Each literal "|" in the detail template is replaced by that number.
          String str5 = this.controller.activity.getResources().getString(R.string.backup_space_detail).replace("|", String.valueOf(i1));
          this.controller.detailText.setText(str5);
          String str6 = this.controller.activity.getResources().getString(R.string.backup_default_target);
          this.controller.countText.setText(str6 + ":" + this.controller.backupTarget);
        }
      }
    }
  }
}

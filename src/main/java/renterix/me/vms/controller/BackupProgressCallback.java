/*
 * Turns the result of a backup-progress query into what the BackupController's views show, and is
 * meant to be run after that result is set. With a non-null PlayRecord it sizes the progress bar
 * from the record's width and height, then shows one of four error messages or the completion
 * message. The checks run in a fixed order: network first, then the shared BackupState, then the
 * record's position code, so an earlier match hides the later ones. With no result it shows the
 * uploading message instead. Each branch sets errorText, completeText and uploadPanel together, so
 * the three never disagree.
 */
package renterix.me.vms.controller;

import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Locale;

import renterix.me.model.PlayRecord;
import renterix.me.phone.R;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.upload.BackupState;

final class BackupProgressCallback extends ResultHolder<PlayRecord>
{
  final BackupController controller;

  BackupProgressCallback(BackupController paramBackupController)
  {
    this.controller = paramBackupController;
  }
  
  @Override
  public final void run()
  {
    if (this.result != null)
    {
      this.controller.uploadingText.setVisibility(View.GONE);
      long l = ((PlayRecord)this.result).getTimestamp();
      int i = ((PlayRecord)this.result).getWidth();
      int j = ((PlayRecord)this.result).getHeight();
      int k = ((PlayRecord)this.result).getPosition();
      // The bar's maximum is width plus height and its progress is width, so width 30 and height
      // 10 fill 30 of 40, three quarters.
      this.controller.backupProgress.setMax(j + i);
      this.controller.backupProgress.setProgress(i);
      this.controller.backupProgress.setVisibility(View.VISIBLE);
      // The state is read up front but only matters when the network check below passes.
      int m = BackupState.getInstance().getState();
      // A missing Wi-Fi or Ethernet link outranks every other outcome, including the state and the
      // position codes.
      if (!NetworkUtils.isWifiOrEthernetConnected(this.controller.activity))
      {
        String str3 = this.controller.activity.getResources().getString(R.string.backup_no_network);
        this.controller.errorText.setVisibility(View.VISIBLE);
        this.controller.errorText.setText(str3);
        this.controller.completeText.setVisibility(View.GONE);
        this.controller.uploadPanel.setVisibility(View.GONE);
      }
      else if (m == 0)
      {
        String str2 = this.controller.activity.getResources().getString(R.string.backup_server_error);
        this.controller.errorText.setVisibility(View.VISIBLE);
        this.controller.errorText.setText(str2);
        this.controller.completeText.setVisibility(View.GONE);
        this.controller.uploadPanel.setVisibility(View.GONE);
      }
      else if (k == 5)
      {
        // Position codes 5 and 6 are only reached when the network is up and the state is
        // non-zero.
        String str1 = this.controller.activity.getResources().getString(R.string.warning_backup_space);
        this.controller.errorText.setVisibility(View.VISIBLE);
        this.controller.errorText.setText(str1);
        this.controller.completeText.setVisibility(View.GONE);
        this.controller.uploadPanel.setVisibility(View.GONE);
      }
      else if (k == 6)
      {
        String str0 = this.controller.activity.getResources().getString(R.string.backup_already_backup);
        this.controller.errorText.setVisibility(View.VISIBLE);
        this.controller.errorText.setText(str0);
        this.controller.completeText.setVisibility(View.GONE);
        this.controller.uploadPanel.setVisibility(View.GONE);
      }
      else
      {
        // replaceAll takes a regex, hence the escaped pipe; each "|" in the success template
        // becomes the width, so a template with one "|" and width 12 shows 12 in its place.
        String str4 = this.controller.activity.getResources().getString(R.string.backup_successfully).replaceAll("\\|", String.valueOf(i));
        // A zero timestamp means no time is appended, and completeText keeps whatever text it had
        // before.
        if (l != 0L)
        {
          String str5 = (String)this.controller.activity.getResources().getText(R.string.backup_time_text);
          SimpleDateFormat localSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
          // Two ideographic spaces (U+3000) separate the message from the time label, and the time
          // is formatted in the device locale as year-month-day hours:minutes:seconds.
          this.controller.completeText.setText(str4 + "\u3000\u3000" + str5 + ":" + localSimpleDateFormat.format(Long.valueOf(l)));
        }
        else
        {
          this.controller.completeText.setVisibility(View.INVISIBLE);
        }
        this.controller.completeText.setVisibility(View.VISIBLE);
        this.controller.errorText.setVisibility(View.GONE);
        this.controller.uploadPanel.setVisibility(View.VISIBLE);
      }
      return;
    }
    // With no result the upload is treated as still running: the bar stays visible and the
    // uploading template is shown with every "|" removed.
    this.controller.backupProgress.setVisibility(View.VISIBLE);
    String str6 = this.controller.activity.getResources().getString(R.string.backup_uploading_text).replaceAll("\\|", "");
    this.controller.completeText.setVisibility(View.GONE);
    this.controller.uploadingText.setVisibility(View.VISIBLE);
    this.controller.uploadingText.setText(str6);
    this.controller.errorText.setVisibility(View.GONE);
    this.controller.uploadPanel.setVisibility(View.GONE);
  }
}

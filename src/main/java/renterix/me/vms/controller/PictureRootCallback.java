/*
 * Applies the picture backup root requested in FolderBrowser.onViewReady. A usable result shows
 * backupPath, stores it as rootPath and derives folderName from it. A null result, an empty
 * backupPath or a false ret shows the unknown text instead. The confirm button state is refreshed
 * in every case.
 */
package renterix.me.vms.controller;

import android.text.TextUtils;

import jsonrpc.api.call.model.PictureModel$BackupRootFile;

import renterix.me.vms.R;
import renterix.me.vms.lib.callback.ResultHolder;

final class PictureRootCallback extends ResultHolder<PictureModel$BackupRootFile>
{
  final FolderBrowser owner;

  PictureRootCallback(FolderBrowser folderBrowser) { super();
    this.owner = folderBrowser;
  }
  
  @Override
  public final void run()
  {
    if ((this.result != null) && (!TextUtils.isEmpty(((PictureModel$BackupRootFile)this.result).backupPath)))
    {
        if (!((PictureModel$BackupRootFile)this.result).ret)
        {
            String noPath = this.owner.activity.getString(R.string.common_unknow);
            this.owner.pathView.setText(noPath);
        }
        else
      {
        this.owner.pathView.setText(((PictureModel$BackupRootFile)this.result).backupPath);
        this.owner.rootPath = ((PictureModel$BackupRootFile)this.result).backupPath;
        String path = ((PictureModel$BackupRootFile)this.result).backupPath;
        path = path.replaceAll("\\\\", "/");
        int index1 = path.lastIndexOf("/");
        // folder name is the segment before the last one
        if (index1 >= 0)
        {
        	// For example, C:\Backup\Pix\a.jpg becomes C:/Backup/Pix/a.jpg, is cut to
        	// C:/Backup/Pix, and folderName is Pix; a path with no slash leaves folderName at its
        	// old value.
        	path = path.substring(0, index1);
          index1 = path.lastIndexOf("/");
          this.owner.folderName = path.substring(index1 + 1, path.length());
        }
        if (this.owner.fileAdapter != null)
        {
          this.owner.fileAdapter.currentPath = this.owner.rootPath;
          this.owner.fileAdapter.notifyDataSetChanged();
        }
      }
    }
    else {
      this.owner.pathView.setText(R.string.common_unknow);
    }
    this.owner.updateConfirmState();
  }
}

/*
 * Applies the storage home requested in FolderBrowser.initView, and its folderName replaces the
 * device model that initData stored there. A false ret shows the unknown text and leaves rootPath
 * and folderName untouched, and the confirm button is refreshed in every case.
 */
package renterix.me.vms.controller;

import android.text.TextUtils;

import jsonrpc.api.call.model.PictureModel$BackupRootFile;

import renterix.me.vms.R;
import renterix.me.vms.lib.callback.ResultHolder;

/**
 * Same as PictureRootCallback, but uses storageHome and takes the last segment as folderName.
 */
final class VmsDiskRootCallback extends ResultHolder<PictureModel$BackupRootFile>
{
  final FolderBrowser owner;

  VmsDiskRootCallback(FolderBrowser folderBrowser) { super();
    this.owner = folderBrowser;
  }
  
  @Override
  public final void run()
  {
    if ((this.result != null) && (!TextUtils.isEmpty(((PictureModel$BackupRootFile)this.result).storageHome)))
    {
        if (!((PictureModel$BackupRootFile)this.result).ret)
        {
            String noPath = this.owner.activity.getString(R.string.common_unknow);
            this.owner.pathView.setText(noPath);
        }
        else
      {
        // pathView keeps the original separators; only the copy used to derive folderName has its
        // backslashes turned into slashes.
        this.owner.pathView.setText(((PictureModel$BackupRootFile)this.result).storageHome);
        this.owner.rootPath = ((PictureModel$BackupRootFile)this.result).storageHome;
        String path = ((PictureModel$BackupRootFile)this.result).storageHome;
        path = path.replaceAll("\\\\", "/");
        int index1 = path.lastIndexOf("/");
        // folder name is the last segment, ignoring a trailing slash
        if (index1 >= 0)
        {
            // For example, /mnt/disk/Home/ and /mnt/disk/Home both give Home. A bare / is cut to
            // an empty string, so folderName becomes empty, which makes FolderBrowser.onViewReady
            // request the picture backup root.
            if (path.endsWith("/"))
            {
              path = path.substring(0, index1);
              index1 = path.lastIndexOf("/");
            }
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

/*
 * Shows a subfolder listing fetched by FolderBrowser.loadFolder by switching the list to
 * serverAdapter, beneath the header row that FolderBrowser.onItemClick treats as position 0.
 */
package renterix.me.vms.controller;

import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.model.FileList;

final class FileListCallback extends ResultHolder<FileList>
{
  final FolderBrowser owner;

  FileListCallback(FolderBrowser folderBrowser) {
    super();
    this.owner = folderBrowser;
  }
  
  @Override
  public final void run()
  {
    // The header is added only once; the adapter is detached first and reattached at the end.
    if (this.owner.listView.getHeaderViewsCount() == 0)
    {
        this.owner.listView.setAdapter(null);
        this.owner.listView.addHeaderView(this.owner.headerView);
    }
    if ((this.result != null) && (((FileList)this.result).files.size() >= 0)) {
        this.owner.serverAdapter.setItems(((FileList)this.result).files, false);
    }

    this.owner.listView.setAdapter(this.owner.serverAdapter);
  }
}

/*
 * Fills the top-level folder list after FolderBrowser.loadRootFolder. It always ends the loading
 * state. If the result has items, it keeps those whose title is not "desktop" and whose path is
 * not "/", and shows them through fileAdapter outside selection mode. A null or empty result
 * leaves the list as it was.
 */
package renterix.me.vms.controller;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.SourceModel$FileItem;

import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.Logger;

final class FolderListCallback extends ResultHolder<List<SourceModel$FileItem>>
{
  final FolderBrowser owner;

  FolderListCallback(FolderBrowser folderBrowser) { super();
    this.owner = folderBrowser;
  }
  
  @Override
  public final void run()
  {
    this.owner.loadingLayout.setVisibility(8);
    this.owner.contentFrame.setVisibility(0);
    this.owner.contentView.setVisibility(0);
    if ((this.result == null) || (this.result.size() == 0)) {
      return;
    }
    List localArrayList = new ArrayList();
    for (int i = 0; i < this.result.size(); i++)
    {
      Logger.debug("value.get(i).path==>" + ((SourceModel$FileItem)this.result.get(i)).path);
      Logger.debug("value.get(i).title==>" + ((SourceModel$FileItem)this.result.get(i)).title);
        String value = ((SourceModel$FileItem)this.result.get(i)).title;
        String path = ((SourceModel$FileItem)this.result.get(i)).path;
        if ((!"desktop".equals(value)) && (!"/".equals(path))) {
            localArrayList.add(this.result.get(i));
        }
    }

    this.owner.fileAdapter.setItems(localArrayList, false);
    this.owner.fileAdapter.selectionMode = false;
    // rootPath can still be null here if neither VmsDiskRootCallback nor PictureRootCallback has
    // stored it yet.
    this.owner.fileAdapter.currentPath = this.owner.rootPath;
    this.owner.listView.setAdapter(this.owner.fileAdapter);
  }
}

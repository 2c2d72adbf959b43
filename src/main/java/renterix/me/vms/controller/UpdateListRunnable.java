/*
 * Applies one page of UPnP browse results to the FileListController's list. It stores status as
 * listOffset, adds offset to listCount, and shows the list instead of the status layout. It then
 * either appends the page to a non-empty adapter list or builds the list from this first page,
 * adding a footer when listOffset exceeds 200. A null page shows the load error. The loading flag
 * is cleared at the end of every path.
 */
package renterix.me.vms.controller;

import java.util.List;

import renterix.me.vms.lib.model.ServerFile;

final class UpdateListRunnable implements Runnable {
    final UpnpBrowseCallback owner;
    final int status;
    final int offset;
    final List items;

    UpdateListRunnable(UpnpBrowseCallback upnpbrowsecallback, int i, int j, List list) {
        owner = upnpbrowsecallback;
        status = i;
        offset = j;
        items = list;
    }

    @Override
    public final void run() {
        // Example: with status 350 and listCount starting at 0, a first page of 200 leaves
        // listCount at 200. A second page of 150 brings it to 350, equal to listOffset, which
        // marks the end.
        owner.controller.listOffset = status;
        owner.controller.listCount = owner.controller.listCount + offset;
        // 8 and 0 are View.GONE and View.VISIBLE.
        owner.controller.statusLayout.setVisibility(8);
        owner.controller.listView.setVisibility(0);
        if (items != null) {
            label0:
            {
                java.util.List list = owner.controller.adapter.getItems();
                // A non-empty adapter list means a later page, which is appended. A null or empty
                // list falls through to the first-page branch below.
                if (list != null && list.size() != 0) {
                    list.addAll(items);
                    if (list.size() == 0) {
                        owner.controller.endReached = true;
                        if (owner.controller.listView.getFooterViewsCount() > 0) {
                            owner.controller.listView.removeFooterView(owner.controller.footView);
                        }
                    } else if (owner.controller.listOffset == owner.controller.listCount) {
                        owner.controller.endReached = true;
                        if (owner.controller.listView.getFooterViewsCount() > 0) {
                            owner.controller.listView.removeFooterView(owner.controller.footView);
                        }
                    }
                    owner.controller.adapter.setItems(list, true);
                    owner.controller.sortList(owner.offset, owner.pageSize);
                    owner.controller.setNavButtonsEnabled(true);
                    // Skips the first-page handling.
                    break label0;
                }
                owner.controller.dataLoaded = true;
                // Below the root, an extra directory entry with the server's path is put first, so
                // items must be a mutable list.
                if (owner.controller.pathStack.size() > 1) {
                    ServerFile serverfile = new ServerFile();
                    serverfile.setDirectory(true);
                    serverfile.setPath(owner.server.getPath());
                    serverfile.setName(owner.controller.activity.getString(2131099790));
                    items.add(0, serverfile);
                }
                // A listOffset above 200, the page size UpnpServiceConnection requests, shows the
                // footer. A value of 200 or less means this page holds everything.
                if (owner.controller.listOffset > 200) {
                    if (owner.controller.listView.getFooterViewsCount() == 0) {
                        // The adapter is detached and re-attached around addFooterView so the
                        // ListView takes up the new footer.
                        owner.controller.listView.setAdapter(null);
                        owner.controller.listView.addFooterView(owner.controller.footView);
                        owner.controller.adapter.setItems(items, false);
                        owner.controller.sortList(owner.offset, owner.pageSize);
                        owner.controller.listView.setAdapter(owner.controller.adapter);
                        owner.controller.setNavButtonsEnabled(false);
                    } else {
                        owner.controller.adapter.setItems(items, true);
                        owner.controller.sortList(owner.offset, owner.pageSize);
                        owner.controller.setNavButtonsEnabled(true);
                    }
                } else {
                    owner.controller.endReached = true;
                    owner.controller.adapter.setItems(items, false);
                    owner.controller.listView.setAdapter(owner.controller.adapter);
                    owner.controller.sortList(owner.offset, owner.pageSize);
                    // A stored scroll position is restored only when both savedIndex and savedTop
                    // are set; otherwise the list starts at the top.
                    if (owner.controller.savedIndex == -1 || owner.controller.savedTop == -1) {
                        owner.controller.listView.setSelectionFromTop(0, 0);
                    } else {
                        owner.controller.listView.setSelectionFromTop(owner.controller.savedIndex, owner.controller.savedTop);
                    }
                    owner.controller.setNavButtonsEnabled(true);
                }
            }
        } else {
            // On failure the footer is removed as well, so it is not left showing.
            owner.controller.showLoadError();
            if (owner.controller.listView.getFooterViewsCount() > 0) {
                owner.controller.listView.removeFooterView(owner.controller.footView);
            }
        }
        owner.controller.loading = false;
    }
}

/*
 * Delivers a list of path names to the file browser controller: stores the result, redraws the
 * file list, and then calls setLoading(true).
 */
package renterix.me.vms.controller;

import java.util.List;

import renterix.me.vms.lib.callback.ResultHolder;

final class PathNamesCallback extends ResultHolder<List<String>> {
    final FileBrowserController owner;

    PathNamesCallback(FileBrowserController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.pathNames = result;
        owner.showFileList();
        owner.setLoading(true);
    }
}

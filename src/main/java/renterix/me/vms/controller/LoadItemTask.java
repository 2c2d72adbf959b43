/*
 * Callback that continues by result after the base run. A non-null result leads to updateGenre on
 * the item, followed by ItemSuccessTask; a null result leads to setGenreFlag, followed by
 * ItemFailureTask.
 */
package renterix.me.vms.controller;

import renterix.me.model.Genre2;
import renterix.me.vms.lib.callback.ItemFlagCallback;
import renterix.me.vms.lib.callback.ResultHolder;

final class LoadItemTask extends ResultHolder<Genre2> {
    final FileListController owner;
    final ItemFlagCallback repository;
    final Genre2 item;

    LoadItemTask(FileListController filelistcontroller, ItemFlagCallback callback, Genre2 genre) {
        owner = filelistcontroller;
        repository = callback;
        item = genre;
    }

    @Override
    public final void run() {
        super.run();
        if (result != null) {
            repository.updateGenre(new ItemSuccessTask(this), item);
        } else {
            repository.setGenreFlag(new ItemFailureTask(this), item);
        }
    }
}

/*
 * Follow-up that LoadItemTask passes to updateGenre. When run, it shows a message through the
 * FileListController.
 */
package renterix.me.vms.controller;

import renterix.me.vms.lib.callback.ResultHolder;

    final class ItemSuccessTask extends ResultHolder<Boolean> {
        final LoadItemTask owner;

        ItemSuccessTask(LoadItemTask task) {
            owner = task;
        }

        @Override
        public final void run() {
            owner.owner.showMessage(2131099980);
        }
    }

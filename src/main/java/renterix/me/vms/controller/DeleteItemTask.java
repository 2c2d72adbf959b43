/*
 * Callback for moving a search result into the encryption list. On a true result it removes the
 * row at the stored position, refreshes the adapter and shows a message, plus a second message
 * when the list becomes empty. Otherwise it shows a different message. In both cases it broadcasts
 * refresh.search.delete with the record.
 */
package renterix.me.vms.controller;

import java.util.List;

import renterix.me.model.VideoRecord;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.lib.callback.ResultHolder;

    final class DeleteItemTask extends ResultHolder<Boolean> {
        final SearchListController owner;
        final List items;
        final int position;
        final VideoRecord item;

        DeleteItemTask(SearchListController controller, List list, int i, VideoRecord record) {
            owner = controller;
            items = list;
            position = i;
            item = record;
        }

        @Override
        public final void run() {
            // A null result is handled the same way as false.
            if (result != null && result.booleanValue()) {
                // Removes by index, so the position must still point at the record it pointed at
                // when deleteItem built this task.
                items.remove(position);
                owner.adapter.notifyDataSetChanged();
                owner.showMessage(2131099729);
                if (items == null || items.size() == 0) {
                    owner.showMessage(owner.activity.getString(2131099865), 2130837722);
                }
            } else {
                owner.showMessage(2131099728);
            }
            EventMessage eventmessage = new EventMessage("refresh.search.delete", item);
            VMSApp.getInstance().dispatchEvent(eventmessage);
        }
    }

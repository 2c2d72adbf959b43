/*
 * Create, read, update, delete and search operations over Server records; lookups return Server
 * objects or lists, while updateItem and deleteItem report success as a Boolean.
 */
package renterix.me.vms.lib.callback;

import java.util.List;

import renterix.me.model.Server;

public interface ItemCallback extends BaseCallback {
    void getItemList(ResultHolder<List<Server>> resultHolder);

    void getItem(ResultHolder<Server> resultHolder, int id);

    void addItem(ResultHolder<Server> resultHolder, Server server);

    void updateItem(ResultHolder<Boolean> resultHolder, Server server);

    void deleteItem(ResultHolder<Boolean> resultHolder, Server server);

    void searchItems(ResultHolder<List<Server>> resultHolder, String str);
}

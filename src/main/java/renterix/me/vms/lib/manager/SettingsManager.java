/*
 * Posts create, read, update, delete and search operations on saved Server records onto the
 * request queue through the task service. Each command writes its answer into the caller's holder
 * when it runs. The registry builds three separate instances of this class, each with its own
 * listener.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import java.util.List;

import renterix.me.model.Server;
import renterix.me.vms.lib.callback.ItemCallback;
import renterix.me.vms.lib.callback.ResultHolder;

/**
 * The saved servers (shares, backup and media servers) kept on the phone.
 */
public final class SettingsManager extends AbstractManager implements ItemCallback {

    public SettingsManager(final Context ctx) {
        super(ctx, SettingsManager.class.getSimpleName());
    }

    @Override
    public final void getItemList(final ResultHolder<List<Server>> result) {
        requestQueue.post(new BaseCommand<List<Server>>(this, result, "getItemList") {
            @Override
            public void execute() {
                // The list comes from listAll() unchanged, with no sorting or filtering here.
                result.result = getTaskService().listAll();
            }
        });
    }

    @Override
    public final void getItem(final ResultHolder<Server> result, final int id) {
        requestQueue.post(new BaseCommand<Server>(this, result, "getItem") {
            @Override
            public void execute() {
                // The id is passed straight to getById, so a lookup miss yields whatever that
                // method returns.
                result.result = getTaskService().getById(id);
            }
        });
    }

    @Override
    public final void addItem(final ResultHolder<Server> result, final Server server) {
        requestQueue.post(new BaseCommand<Server>(this, result, "addItem") {
            @Override
            public void execute() {
                // The holder receives the Server that addItem returns rather than the object
                // passed in.
                result.result = getTaskService().addItem(server);
            }
        });
    }

    @Override
    public final void updateItem(final ResultHolder<Boolean> result, final Server server) {
        requestQueue.post(new BaseCommand<Boolean>(this, result, "updateItem") {
            @Override
            public void execute() {
                getTaskService().updateItem(server);
                // The value true only means updateItem returned without throwing.
                result.result = true;
            }
        });
    }

    @Override
    public final void deleteItem(final ResultHolder<Boolean> result, final Server server) {
        requestQueue.post(new BaseCommand<Boolean>(this, result, "deleteItem") {
            @Override
            public void execute() {
                getTaskService().removeItem(server);
                // The value true only means removeItem returned without throwing.
                result.result = true;
            }
        });
    }

    // searches by server type ("smb", "ftp", "Backup"...)
    @Override
    public final void searchItems(final ResultHolder<List<Server>> result, final String type) {
        requestQueue.post(new BaseCommand<List<Server>>(this, result, "searchItems") {
            @Override
            public void execute() {
                // The type string is passed to listByKey unchanged as the lookup key.
                result.result = getTaskService().listByKey(type);
            }
        });
    }
}

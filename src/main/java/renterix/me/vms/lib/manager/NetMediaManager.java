/*
 * Posts bookkeeping of Genre2 records onto the request queue through the file service: list all,
 * find by name, save, update and delete. It also fetches the current session's server from
 * PlaybackState. None of these execute() bodies declares a checked exception, unlike the remote
 * managers.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import java.util.List;

import renterix.me.model.Genre2;
import renterix.me.model.Server;
import renterix.me.vms.lib.callback.ItemFlagCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.util.PlaybackState;

/**
 * The network media (smb, ftp, upnp files) collected by the user, kept on the phone.
 */
public final class NetMediaManager extends AbstractManager implements ItemFlagCallback {

    public NetMediaManager(final Context ctx) {
        super(ctx, NetMediaManager.class.getSimpleName());
    }

    @Override
    public final void getGenres(final ResultHolder<List<Genre2>> result) {
        // The list comes straight from getFileService().getTasks(), with no filtering or sorting
        // here.
        requestQueue.post(new BaseCommand<List<Genre2>>(this, result, "getGenres") {
            @Override
            public void execute() {
                result.result = getFileService().getTasks();
            }
        });
    }

    @Override
    public final void getGenreByName(final ResultHolder<Genre2> result, final String name) {
        requestQueue.post(new BaseCommand<Genre2>(this, result, "getGenreByName") {
            @Override
            public void execute() {
                // The lookup key is the name exactly as the caller passed it.
                result.result = getFileService().findTask(name);
            }
        });
    }

    @Override
    public final void setGenreFlag(final ResultHolder<Boolean> result, final Genre2 genre) {
        requestQueue.post(new BaseCommand<Boolean>(this, result, "setGenreFlag") {
            @Override
            public void execute() {
                // The result is true whenever saveTask returns without throwing. The service
                // reports no status here, so true means only that the call completed.
                getFileService().saveTask(genre);
                result.result = true;
            }
        });
    }

    @Override
    public final void updateGenre(final ResultHolder<Boolean> result, final Genre2 genre) {
        requestQueue.post(new BaseCommand<Boolean>(this, result, "updateGenre") {
            @Override
            public void execute() {
                // This works like setGenreFlag: the result is true once updateTask returns.
                getFileService().updateTask(genre);
                result.result = true;
            }
        });
    }

    @Override
    public final void deleteGenre(final ResultHolder<Boolean> result, final Genre2 genre) {
        requestQueue.post(new BaseCommand<Boolean>(this, result, "deleteGenre") {
            @Override
            public void execute() {
                // The result is true once deleteTask returns. Nothing here checks that the record
                // existed.
                getFileService().deleteTask(genre);
                result.result = true;
            }
        });
    }

    // the server of the current session
    @Override
    public final void getDefaultServer(final ResultHolder<Server> result) {
        requestQueue.post(new BaseCommand<Server>(this, result, "getDefaultServer") {
            @Override
            public void execute() {
                // The session is read when the queued command runs, not when getDefaultServer is
                // called, so a session change in between is reflected.
                result.result = PlaybackState.getInstance().getCurrentSession();
            }
        });
    }
}

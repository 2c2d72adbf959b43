/*
 * Manager for local file queries. Each public method wraps its arguments in a command and posts it
 * to requestQueue, with the manager itself as the failure callback and the caller's holder as both
 * the holder and the result target.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import java.io.File;
import java.util.List;

import renterix.me.vms.lib.callback.FileCallback;
import renterix.me.vms.lib.callback.ResultHolder;

public final class FileManager extends AbstractManager implements FileCallback {
    public FileManager(final Context ctx) {
        super(ctx);
    }

    @Override
    public final void getFileList(final ResultHolder<List<String>> result, int fileCode) {
        // fileCode becomes PathsForTypeTask's type, which is handed to listNames.
        requestQueue.post(new PathsForTypeTask(this, this, result, "getPathsForType",
                fileCode, result));
    }

    @Override
    public final void listFiles(final ResultHolder<File[]> result, File parent) {
        requestQueue.post(new LocalFilesTask(this, this, result, "getLocaFiles",
                result, parent));
    }
}

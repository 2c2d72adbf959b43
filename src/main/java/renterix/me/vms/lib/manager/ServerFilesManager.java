/*
 * Manager for server file listings. getServerFiles posts a FetchServerListTask to requestQueue
 * with the server, address, paging values and keyword, and cancel stops outstanding work.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import java.util.List;

import renterix.me.model.Server;
import renterix.me.vms.lib.callback.ResourceCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.model.ServerFile;

/**
 * 服务器的文件列表
 *
 */
public final class ServerFilesManager extends AbstractManager implements ResourceCallback {

    public ServerFilesManager(final Context ctx) {
        super(ctx);
    }

    @Override
    public final void getServerFiles(final ResultHolder<List<ServerFile>> result,
                                     final Server server,
                                     final String address,
                                     final int page,
                                     final int size,
                                     final String keyword) {
        requestQueue.post(new FetchServerListTask(this,this,result,"getServerFiles",
                server,address,page,size,keyword,result));
    }

    @Override
    public final void cancel() {
        // Skips the interrupt when requestQueue reports no looper thread; cancelAll runs in either
        // case.
        if (requestQueue.getLooperThread() != null) {
            requestQueue.getLooperThread().interrupt();
        }

        cancelAll();
    }
}

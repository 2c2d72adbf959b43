/*
 * Front door for history and search requests. Every method builds a command bound to this manager
 * and posts it to requestQueue, and results arrive through the ResultHolder once the command runs.
 * The commands reach the user service through getUserService. This class passes itself as the
 * failure callback and passes the caller's holder twice: once to BaseCommand and once as the
 * result target.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import java.util.List;

import renterix.me.model.VideoRecord;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.callback.SourceCallback;

/**
 * 历史记录和搜索的api
 */
public final class HistoryManager extends AbstractManager implements SourceCallback {

    public HistoryManager(final Context ctx) {
        super(ctx);
    }

    @Override
    public final void getSourceInfo(final ResultHolder<jsonrpc.api.result.SearchResult> result,
                             final String keyword,
                             final Boolean refresh) {
        this.requestQueue.post(new SearchTask(this,this,result,"getVmsSearch",result,keyword,refresh));
    }

    @Override
    public final void removeSources(final ResultHolder<Boolean> result, final List<Integer> ids) {
        requestQueue.post(new DeleteHistoryTask(this,this,result,"delVmsHistoryRecord",ids,result));
    }

    @Override
    public final void confirmAction(final ResultHolder<Boolean> result) {
        // confirmAction is the entry point that clears history records through ClearHistoryTask.
        requestQueue.post(new ClearHistoryTask(this,this,result,"clearVmsHistoryRecords",result));
    }

    @Override
    public final void getHistoryRecords(final ResultHolder<jsonrpc.api.result.HistoryRecordsResult> result, int start, int count) {
        // start and count become the task's page and limit.
        requestQueue.post(new HistoryRecordTask2(this,this,result,"getVmsHistoryRecord",result,start,count));
    }

    @Override
    public final void getSourceVideos(final ResultHolder<List<VideoRecord>> result,
                            final String path, boolean type) {
        // path becomes the keyword that SearchLocalTask passes to searchLocal.
        requestQueue.post(new SearchLocalTask(this,this,result,"searchLocal",result,path,type));
    }
}

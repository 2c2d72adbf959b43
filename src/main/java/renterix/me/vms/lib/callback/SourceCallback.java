/*
 * Mixed source requests: two Boolean-result calls, where removeSources takes a list of Integer ids
 * and confirmAction nothing, history records, and by-name lookups of VideoRecord lists or a
 * SearchResult.
 */
package renterix.me.vms.lib.callback;

import java.util.List;

import jsonrpc.api.result.HistoryRecordsResult;
import jsonrpc.api.result.SearchResult;
import renterix.me.model.VideoRecord;

public interface SourceCallback extends BaseCallback {

    void removeSources(ResultHolder<Boolean> resultHolder, List<Integer> list);
    void confirmAction(ResultHolder<Boolean> resultHolder);
    void getHistoryRecords(ResultHolder<HistoryRecordsResult> resultHolder, final int n1, int optionN);
    void getSourceVideos(ResultHolder<List<VideoRecord>> resultHolder, String name, boolean flag);
    void getSourceInfo(ResultHolder<SearchResult> resultHolder, String name, Boolean flag);
}

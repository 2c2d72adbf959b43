/*
 * Queued command that runs a keyword search through the user service and stores the SearchResult
 * in result.result. HistoryManager.getSourceInfo creates it.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;

import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

final class SearchTask extends BaseCommand<jsonrpc.api.result.SearchResult> {
    final HistoryManager manager;
    final ResultHolder<jsonrpc.api.result.SearchResult> result;
    final String keyword;
    final String label;
    final String genre;

    final String zero;
    final Boolean refresh;

    SearchTask(final HistoryManager mgr,
               final FailureCallback f,
               final ResultHolder<jsonrpc.api.result.SearchResult> holder,
               final String name,
               final ResultHolder<jsonrpc.api.result.SearchResult> result,
               final String keyword,
               final Boolean refresh) {
        super(f, holder, name);
        this.manager = mgr;
        this.result = result;

        this.keyword = keyword;
        // label, genre and zero are all null, so search receives only keyword and refresh as
        // caller-supplied values.
        this.label = null;
        this.genre = null;
        this.zero = null;
        // refresh is a boxed Boolean passed on as is, so a null from the caller reaches search as
        // null.
        this.refresh = refresh;
    }

    @Override
    public void execute() throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException, NetworkException {
        final jsonrpc.api.result.SearchResult e = manager.getUserService().search(keyword,label,genre,zero,refresh);
        result.result = e;
    }

}

/*
 * Runs a paged movie query: builds the sort from two ints, wraps an optional keyword into a
 * single-condition AND filter, and stores the MovieListResult returned by the user service in the
 * shared holder.
 */
package renterix.me.vms.lib.manager;

import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.ListModel$MovieFilter;
import jsonrpc.api.call.model.ListModel$MovieFilter$And;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.result.MovieListResult;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.remote.FilterFactory;
import renterix.me.vms.lib.exception.NetworkException;

final class MovieListCommand extends BaseCommand<MovieListResult> {
	final VideoManager manager;
	final int sortKey;
	final int sortOrder;
	final String keyword;
	final ResultHolder<MovieListResult> resultHolder;
	final int startIndex;
	final int pageSize;
	final int pageNumber;

	MovieListCommand(VideoManager manager, FailureCallback listener,
					 ResultHolder<MovieListResult> callback, String commandName,
					 int sortKey, int sortOrder, String keyword, ResultHolder<MovieListResult> resultHolder, int startIndex, int pageSize, int pageNumber) {
		super(listener, callback, commandName);
		this.manager = manager;
		this.sortKey = sortKey;
		this.sortOrder = sortOrder;
		this.keyword = keyword;
		this.resultHolder = resultHolder;
		this.startIndex = startIndex;
		this.pageSize = pageSize;
		this.pageNumber = pageNumber;
	}

	@Override
	public final void execute() throws IOException, ApiException, RpcException, NetworkException {
		ListModel$Sort sort = VideoManager.buildSort(sortKey, sortOrder);
		ListModel$MovieFilter filter = null;
		// TextUtils.isEmpty is true for both null and "", so either sends the query with a null
		// filter.
		if (!TextUtils.isEmpty(keyword)) {
			List<ListModel$MovieFilter> filters = new ArrayList<ListModel$MovieFilter>();
			// FilterFactory builds the one condition from the keyword and the field string
			// "watchoption"; for keyword "free" the AND list holds just that one filter.
			filters.add(FilterFactory.createMovieFilter(keyword, "watchoption"));
			ListModel$MovieFilter$And filter2 = new ListModel$MovieFilter$And(filters);
			// The list of one is wrapped twice, first into an And and then into the MovieFilter
			// the service takes.
			filter = new ListModel$MovieFilter(filter2);
		}
		// The argument order is startIndex, sort, pageSize, pageNumber, filter, which differs from
		// the composite and path queries.
		resultHolder.result = manager.getUserService().getMovies(startIndex, sort, pageSize, pageNumber, filter);
	}
}

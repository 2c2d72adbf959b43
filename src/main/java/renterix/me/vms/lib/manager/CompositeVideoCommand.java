/*
 * Runs a paged composite-filter video query: builds the sort from the two ints, optionally builds
 * a genre, country, actor and year filter from the Bundle, then asks the user service and stores
 * the MovieDetailsResult in the shared holder.
 */
package renterix.me.vms.lib.manager;

import android.os.Bundle;

import java.io.IOException;

import jsonrpc.api.call.model.ListModel$CompositeVideoFilter;
import jsonrpc.api.call.model.ListModel$Sort;
import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.result.MovieDetailsResult;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

final class CompositeVideoCommand extends BaseCommand<MovieDetailsResult> {
	final CompositeVideoManager manager;
	final int sortKey;
	final int sortOrder;
	final Bundle extras;
	final ResultHolder<MovieDetailsResult> resultHolder;
	final int pageSize;
	final int startIndex;
	final int pageNumber;

	CompositeVideoCommand(CompositeVideoManager manager,
						  FailureCallback listener, ResultHolder<MovieDetailsResult> callback,
						  String commandName, int sortKey, int sortOrder, Bundle extras,
						  ResultHolder<MovieDetailsResult> resultHolder, int startIndex, int pageSize, int pageNumber) {
		super(listener, callback, commandName);
		this.manager = manager;
		this.sortKey = sortKey;
		this.sortOrder = sortOrder;
		this.extras = extras;
		this.resultHolder = resultHolder;
		this.startIndex = startIndex;
		this.pageSize = pageSize;
		this.pageNumber = pageNumber;
	}

	@Override
	public final void execute() throws IOException, ApiException, RpcException, NetworkException {
		ListModel$Sort sort = CompositeVideoManager.buildSort(sortKey,
				sortOrder);
		// A null or empty Bundle leaves filters null, so the query is sent without a filter.
		ListModel$CompositeVideoFilter filters = null;
		if(extras != null && !extras.isEmpty()){
			String countries = extras.getString("country");
			String year = extras.getString("year");
			String actor = extras.getString("actor");
			String genres = extras.getString("genre");
			// A missing year key becomes "0"; for example a Bundle holding only genre "Drama"
			// yields a filter of Drama, null country, null actor and year 0.
			year = year == null ? "0" : year;
			// A year string that is not a decimal integer makes Integer.valueOf throw
			// NumberFormatException, which BaseCommand.run() catches and reports through
			// onCommandFailed.
			filters = new ListModel$CompositeVideoFilter(genres, countries, actor, Integer.valueOf(year));
		}
		// Paging values pass unchanged, in the order startIndex, sort, filters, pageSize,
		// pageNumber.
		resultHolder.result = manager.getUserService()
				.queryCompositeFilter(startIndex, sort, filters, pageSize, pageNumber);
	}
}

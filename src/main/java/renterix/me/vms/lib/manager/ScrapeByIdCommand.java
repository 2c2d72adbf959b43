/*
 * Runs a scrape-by-id request on the user service with a scraper id, keyword, year, actor, limit
 * and mode, and stores the VideoModel$ScrapeByIdResult in the shared holder.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;

import jsonrpc.api.call.model.VideoModel$ScrapeByIdResult;
import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

final class ScrapeByIdCommand extends BaseCommand<VideoModel$ScrapeByIdResult> {
	final EditManager manager;
	final Integer scraperId;
	final String keyword;
	final Integer year;
	final String actor;
	/**
	 * The Integer fields are boxed, so scraperId, year and limit may be null; they are forwarded
	 * to scrapeById as they are.
	 */
	final Integer limit;
	final String mode;
	final ResultHolder<VideoModel$ScrapeByIdResult> resultHolder;

	ScrapeByIdCommand(EditManager manager, FailureCallback listener,
					  ResultHolder<VideoModel$ScrapeByIdResult> callback, String commandName,
					  ResultHolder<VideoModel$ScrapeByIdResult> resultHolder, Integer scraperId,
					  String keyword, Integer year, String actor, Integer limit, String mode) {
		super(listener, callback, commandName);
		this.manager = manager;
		this.resultHolder = resultHolder;

		this.scraperId = scraperId;
		this.keyword = keyword;
		this.year = year;
		this.actor = actor;
		this.limit = limit;
		this.mode = mode;
	}

	@Override
	public final void execute() throws IOException, ApiException, RpcException, NetworkException {
		// Arguments are passed in field order, the same order the constructor takes them after the
		// holder.
		resultHolder.result = manager.getUserService().scrapeById(scraperId,
				keyword, year, actor, limit, mode);
	}
}

/*
 * Fetches scraper details from the user service for a scraper id, language, site name and keyword,
 * and stores them in the shared holder.
 */
package renterix.me.vms.lib.manager;

import java.io.IOException;

import jsonrpc.api.call.model.VideoModel$ScraperDetail;
import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import renterix.me.vms.lib.callback.FailureCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.exception.NetworkException;

final class ScraperDetailsCommand extends BaseCommand<VideoModel$ScraperDetail> {
	final EditManager manager;
	/**
	 * Boxed Integer, forwarded as is, so a null id reaches getScraperDetails unchanged.
	 */
	final Integer scraperId;
	final String language;
	final String siteName;
	final String keyword;
	final ResultHolder<VideoModel$ScraperDetail> resultHolder;

	ScraperDetailsCommand(EditManager manager, FailureCallback listener,
						  ResultHolder<VideoModel$ScraperDetail> callback, String commandName,
						  ResultHolder<VideoModel$ScraperDetail> resultHolder, Integer scraperId,
						  String language, String siteName, String keyword) {
		super(listener, callback, commandName);
		this.manager = manager;
		this.resultHolder = resultHolder;

		this.scraperId = scraperId;
		this.language = language;
		this.siteName = siteName;
		this.keyword = keyword;
	}

	@Override
	public final void execute() throws IOException, ApiException, RpcException, NetworkException {
		// The three strings go in constructor order, language, siteName, keyword, which
		// EditManager fills from name, baseUrl and searchKey.
		resultHolder.result = manager.getUserService().getScraperDetails(scraperId,
				language, siteName, keyword);
	}
}

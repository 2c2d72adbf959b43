/*
 * Posts scraper requests: one reads scraper details for an id, name, base URL and search key; the
 * other scrapes by id with query, year, search, limit and scope. Both run through the user service
 * with this manager as failure listener.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

import jsonrpc.api.call.model.VideoModel$ScrapeByIdResult;
import jsonrpc.api.call.model.VideoModel$ScraperDetail;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.callback.ScrapeCallback;

public final class EditManager extends AbstractManager implements
		ScrapeCallback {

	public EditManager(Context context) {
		super(context, "EditManager");
	}

	@Override
	public final void getVmsScraperDetails(ResultHolder<VideoModel$ScraperDetail> callback,
									 Integer scraperId, String name, String baseUrl, String searchKey) {
		// name, baseUrl and searchKey become the command's language, siteName and keyword fields
		// by position.
		requestQueue.post(new ScraperDetailsCommand(this, this, callback,
				"getVmsScraperDetails", callback, scraperId, name, baseUrl,
				searchKey));

	}

	@Override
	public final void scrapeById(ResultHolder<VideoModel$ScrapeByIdResult> callback,
							   Integer scraperId, String query, Integer year, String search, Integer limit,
							   String scope) {
		// search and scope land in the command's actor and mode fields.
		requestQueue.post(new ScrapeByIdCommand(this, this, callback, "vmsScraperById",
				callback, scraperId, query, year, search, limit, scope));
	}

}

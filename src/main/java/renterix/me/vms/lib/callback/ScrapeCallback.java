/*
 * Scraper requests keyed by file id and path: scrapeById returns a scrape result,
 * getVmsScraperDetails a detail model; the boxed Integer arguments admit null.
 */
package renterix.me.vms.lib.callback;

import jsonrpc.api.call.model.VideoModel$ScrapeByIdResult;
import jsonrpc.api.call.model.VideoModel$ScraperDetail;

public interface ScrapeCallback extends BaseCallback {
    void scrapeById(ResultHolder<VideoModel$ScrapeByIdResult> resultHolder, Integer fileId, String path, Integer tvId, String mPath, Integer year, String language);
    void getVmsScraperDetails(ResultHolder<VideoModel$ScraperDetail> resultHolder, Integer fileId, String path, String name, String language);
}

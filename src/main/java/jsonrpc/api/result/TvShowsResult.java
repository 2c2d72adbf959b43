/*
 * Builds show entries from "tvshows" with VideoModel$TVShowDetail.parseList and pages them through
 * PagedResult.
 */
package jsonrpc.api.result;

import jsonrpc.api.call.model.VideoModel$TVShowDetail;

import org.codehaus.jackson.JsonNode;

/**
 * A page of TV shows (VideoLibrary.GetTVShows: "tvshows").
 */
public class TvShowsResult extends PagedResult<VideoModel$TVShowDetail> {

	public TvShowsResult(JsonNode result) {
		super(result, VideoModel$TVShowDetail.parseList(result, "tvshows"));
	}
}

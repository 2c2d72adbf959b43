/*
 * Parses "results" into search hits and pages them through PagedResult.
 */
package jsonrpc.api.result;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$SearchModle;

import org.codehaus.jackson.JsonNode;

/**
 * The hits of a search (VideoLibrary.Search: "results"); results is the same list as items.
 */
public class SearchResult extends PagedResult<VideoModel$SearchModle> {
	public final List<VideoModel$SearchModle> results;

	public SearchResult(JsonNode result) {
		super(result, VideoModel$SearchModle.parseList(result, "results"));
		// The same list object as items, not a copy, so either name can be read.
		results = items;
	}
}

/*
 * Builds movie entries from "movies" with VideoModel$MovieDetail.parseList and pages them through
 * PagedResult.
 */
package jsonrpc.api.result;

import jsonrpc.api.call.model.VideoModel$MovieDetail;

import org.codehaus.jackson.JsonNode;

/**
 * A page of movies (VideoLibrary.GetMovies: "movies").
 */
public class MovieListResult extends PagedResult<VideoModel$MovieDetail> {

	public MovieListResult(JsonNode result) {
		super(result, VideoModel$MovieDetail.parseList(result, "movies"));
	}
}

/*
 * Builds mixed video entries from the "items" array with VideoModel$CompositeVideo.parseList;
 * PagedResult takes the limits from the same node.
 */
package jsonrpc.api.result;

import jsonrpc.api.call.model.VideoModel$CompositeVideo;

import org.codehaus.jackson.JsonNode;

/**
 * A page of the mixed video list: movies, movie sets, TV shows and videos ("items").
 */
public class MovieDetailsResult extends PagedResult<VideoModel$CompositeVideo> {

	public MovieDetailsResult(JsonNode result) {
		super(result, VideoModel$CompositeVideo.parseList(result, "items"));
	}
}

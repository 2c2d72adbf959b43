/*
 * Hands the "episodes" key to VideoModel$EpisodeDetail.j and lets PagedResult read the paging
 * limits from the same node.
 */
package jsonrpc.api.result;

import jsonrpc.api.call.model.VideoModel$EpisodeDetail;

import org.codehaus.jackson.JsonNode;

/**
 * A page of episodes ("episodes").
 */
public class EpisodesResult extends PagedResult<VideoModel$EpisodeDetail> {

	public EpisodesResult(JsonNode result) {
		super(result, VideoModel$EpisodeDetail.j(result, "episodes"));
	}
}

/*
 * Builds folder entries from "paths" with VideoModel$PrivVideoPaths.parseList; PagedResult reads
 * the limits from the same node.
 */
package jsonrpc.api.result;

import jsonrpc.api.call.model.VideoModel$PrivVideoPaths;

import org.codehaus.jackson.JsonNode;

/**
 * A page of the folders of private videos ("paths").
 */
public class PrivVideoPathsResult extends PagedResult<VideoModel$PrivVideoPaths> {

	public PrivVideoPathsResult(JsonNode result) {
		super(result, VideoModel$PrivVideoPaths.parseList(result, "paths"));
	}
}

/*
 * Builds video entries from "videos" with VideoModel$PrivVideo.parseList; PagedResult reads the
 * limits from the same node.
 */
package jsonrpc.api.result;

import jsonrpc.api.call.model.VideoModel$PrivVideo;

import org.codehaus.jackson.JsonNode;

/**
 * A page of the videos under a folder (VideoLibrary.GetVideos: "videos").
 */
public class VideoListResult extends PagedResult<VideoModel$PrivVideo> {

	public VideoListResult(JsonNode result) {
		super(result, VideoModel$PrivVideo.parseList(result, "videos"));
	}
}

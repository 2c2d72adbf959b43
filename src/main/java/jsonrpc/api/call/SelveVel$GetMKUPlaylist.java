/*
 * Fetches a playlist and converts each element of the response's "items" array into a
 * TvShowSegment, in array order. When no such array is found, the result is an empty list rather
 * than null.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$TvShowSegment;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Sends SelveVel.GetPlaylist with no parameters, unlike GetPlayList, and parses items as TV show
 * segments.
 */
public class SelveVel$GetMKUPlaylist extends AbstractCall<SelveVelMode$TvShowSegment> {

	@Override
	public final String getMethodName() {
		return "SelveVel.GetPlaylist";
	}

	@Override
	protected final boolean isList() {
		return true;
	}

	@Override
	protected final ArrayList<SelveVelMode$TvShowSegment> parseList(JsonNode node) {
		ArrayList<SelveVelMode$TvShowSegment> videos = null;
		// GetPlayList reads this same "items" key but builds Playlist models instead.
		ArrayNode dataNode = getArrayNode(node, "items");

		if (dataNode != null) {
			videos = new ArrayList<SelveVelMode$TvShowSegment>(dataNode.size());
			for (int i = 0; i < dataNode.size(); i++) {
				// Elements must be JSON objects, because each one is cast to ObjectNode before it
				// is wrapped.
				ObjectNode tempNode = (ObjectNode) dataNode.get(i);
				SelveVelMode$TvShowSegment tempModel = new SelveVelMode$TvShowSegment(
						tempNode);
				videos.add(tempModel);
			}
		} else {
			videos = new ArrayList<SelveVelMode$TvShowSegment>(0);
		}

		return videos;
	}

}

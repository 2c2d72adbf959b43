/*
 * Calls SelveVel.GetStreamDetailsFromPath and builds a VideoModel$Streams from the node at
 * meta.data. It returns null when the node is null or either key is missing.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.VideoModel$Streams;

import org.codehaus.jackson.JsonNode;

public class SelveVel$GetStreamDetailsFormPath extends AbstractCall{

	@Override
	protected final Object parseResult(JsonNode node) {
		VideoModel$Streams streamInfo = null;
		if (node != null) {
			if (node.has("meta")) {
				JsonNode metaNode = node.get("meta");
				// Unlike GetMetaData, this call checks no "ret" flag and does not require meta to
				// be an object.
				if (metaNode.has("data")) {
					JsonNode dataNode = metaNode.get("data");
					streamInfo = new VideoModel$Streams(dataNode);
				}
			}
		}

		return streamInfo;
	}

	@Override
	public final String getMethodName() {
		return "SelveVel.GetStreamDetailsFromPath";
	}

	@Override
	protected final boolean isList() {
		return false;
	}

}

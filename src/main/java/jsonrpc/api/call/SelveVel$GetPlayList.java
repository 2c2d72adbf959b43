/*
 * Lists the items under a given path by sending SelveVel.GetPlaylist and mapping each element of
 * the response's "items" array to a Playlist model. GetMKUPlaylist uses the same method and array
 * key; it differs only in sending no path and in the model it builds.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$Playlist;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVel$GetPlayList extends AbstractCall<SelveVelMode$Playlist> {

	@Override
	public final String getMethodName() {
		return "SelveVel.GetPlaylist";
	}

	/**
	 * The path goes out as the "path" parameter with the same SelveVel.GetPlaylist method used by
	 * GetMKUPlaylist.
	 */
	public SelveVel$GetPlayList(String path) {
		addParameter("path", path);
	}

	@Override
	protected final boolean isList() {
		return true;
	}

	@Override
	protected final ArrayList<SelveVelMode$Playlist> parseList(JsonNode node) {
		ArrayList<SelveVelMode$Playlist> list;
			// A missing "items" array yields an empty list, so callers can iterate the result
			// without a null check.
			ArrayNode dataNode = getArrayNode(node, "items");
			if (dataNode != null) {
				list = new ArrayList<SelveVelMode$Playlist>(dataNode.size());
				for (int i = 0; i < dataNode.size(); i++) {
					ObjectNode tempNode = (ObjectNode) dataNode.get(i);
					SelveVelMode$Playlist tempModel = new SelveVelMode$Playlist(
							tempNode);
					list.add(tempModel);
				}
			} else {
				list = new ArrayList<SelveVelMode$Playlist>(0);
			}

		return list;
	}

}

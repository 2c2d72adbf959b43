/*
 * Calls TheaterBar.GetNotifyThemeVideo and maps each element of the response's "value" array to a
 * NotifyThemeVideo model, keeping array order. An absent array gives an empty list.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$NotifyThemeVideo;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;

public class SelveVel$GetNotifyThemeVideo extends AbstractCall<SelveVelMode$NotifyThemeVideo>{

	@Override
	public final String getMethodName() {
		return "TheaterBar.GetNotifyThemeVideo";
	}

	@Override
	protected final boolean isList() {
		return true;
	}

	@Override
	protected final ArrayList<SelveVelMode$NotifyThemeVideo> parseList(JsonNode node) {
		ArrayList<SelveVelMode$NotifyThemeVideo> list = null;
		ArrayNode dataNode = getArrayNode(node, "value");
		if (dataNode != null) {
			list = new ArrayList<SelveVelMode$NotifyThemeVideo>(dataNode.size());
			for (int i = 0; i < dataNode.size(); i++) {
				// No ObjectNode cast is made, so any JSON element type is passed to the model
				// constructor. An empty array yields an empty list.
				JsonNode tempNode = (JsonNode) dataNode.get(i);
				SelveVelMode$NotifyThemeVideo tempModel = new SelveVelMode$NotifyThemeVideo(
						tempNode);
				list.add(tempModel);
			}
		} else {
			list = new ArrayList<SelveVelMode$NotifyThemeVideo>(0);
		}

		return list;
	}

}

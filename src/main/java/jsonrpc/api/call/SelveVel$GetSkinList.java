/*
 * Calls TheaterBar.GetSkinList and converts each element of the response's "skins" array into a
 * Skin model, keeping array order. Without that array, the result is an empty list.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$Skin;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVel$GetSkinList extends AbstractCall<SelveVelMode$Skin>{

	@Override
	public final String getMethodName() {
		return "TheaterBar.GetSkinList";
	}

	@Override
	protected final boolean isList() {
		return true;
	}
	
	@Override
	protected final ArrayList<SelveVelMode$Skin> parseList(JsonNode node) {
		ArrayList<SelveVelMode$Skin> list;
			ArrayNode dataNode = getArrayNode(node, "skins");
			if (dataNode != null) {
				list = new ArrayList<SelveVelMode$Skin>(dataNode.size());
				for (int i = 0; i < dataNode.size(); i++) {
					// Skins are expected to be JSON objects, since each element is cast to
					// ObjectNode before the model wraps it.
					ObjectNode tempNode = (ObjectNode) dataNode.get(i);
					SelveVelMode$Skin tempModel = new SelveVelMode$Skin(tempNode);
					list.add(tempModel);
				}
			} else {
				list = new ArrayList<SelveVelMode$Skin>(0);
			}

		return list;
	}

}

/*
 * Calls TheaterBar.GetNotifyTxtPush and reads the response's "value" array into NotifyText models,
 * one per element in order, or an empty list when the array is missing.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$NotifyText;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;

public class SelveVel$GetNotifyText extends AbstractCall<SelveVelMode$NotifyText>{


	@Override
	public final String getMethodName() {
		return "TheaterBar.GetNotifyTxtPush";
	}

	@Override
	protected final boolean isList() {
		return true;
	}

	@Override
	protected final ArrayList<SelveVelMode$NotifyText> parseList(JsonNode node) {
		ArrayList<SelveVelMode$NotifyText> list = null;
		ArrayNode dataNode = getArrayNode(node, "value");
		if (dataNode != null) {
			list = new ArrayList<SelveVelMode$NotifyText>(dataNode.size());
			for (int i = 0; i < dataNode.size(); i++) {
				// Elements stay plain JsonNode with no ObjectNode cast, so non-object entries such
				// as strings reach the NotifyText constructor unchanged.
				JsonNode tempNode = (JsonNode) dataNode.get(i);
				SelveVelMode$NotifyText tempModel = new SelveVelMode$NotifyText(
						tempNode);
				list.add(tempModel);
			}
		} else {
			list = new ArrayList<SelveVelMode$NotifyText>(0);
		}

		return list;
	}

}

/*
 * Calls TheaterBar.GetNotifyTxtAD and converts the response's "value" array into NotifyTxtAD
 * models, one per element. parseList returns an empty list instead of null both for a null
 * response node and for a missing array.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$NotifyTxtAD;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;

public class SelveVel$GetNotifyTxtAD extends AbstractCall<SelveVelMode$NotifyTxtAD>{

	@Override
	public final String getMethodName() {
		return "TheaterBar.GetNotifyTxtAD";
	}

	@Override
	protected final boolean isList() {
		return true;
	}

	@Override
	protected final ArrayList<SelveVelMode$NotifyTxtAD> parseList(JsonNode node) {
		ArrayList<SelveVelMode$NotifyTxtAD> list;
		// This null check runs before getArrayNode, so a null response never reaches it.
		if (node == null) {
			list = new ArrayList<SelveVelMode$NotifyTxtAD>(0);
		} else {
			ArrayNode dataNode = getArrayNode(node, "value");
			if (dataNode != null) {
				list = new ArrayList<SelveVelMode$NotifyTxtAD>(dataNode.size());
				for (int i = 0; i < dataNode.size(); i++) {
					// Each element is passed on as it is, without a cast.
					JsonNode tempNode = dataNode.get(i);
					SelveVelMode$NotifyTxtAD tempModel = new SelveVelMode$NotifyTxtAD(
							tempNode);
					list.add(tempModel);
				}
			} else {
				list = new ArrayList<SelveVelMode$NotifyTxtAD>(0);
			}
		}

		return list;
	}

}

/*
 * Calls SelveVel.GetMetaFromPath and builds a MetaData model from the object at meta.data, but
 * only when "ret" is true.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$MetaData;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVel$GetMetaData extends AbstractCall {

	@Override
	protected final Object parseResult(JsonNode node) {
		SelveVelMode$MetaData metaData = null;
		// A missing "ret" key counts as false, which leaves the result null.
		boolean ret = node.has("ret") ? node.get("ret").getBooleanValue()
				: false;
		if (ret) {
			if (node.has("meta")) {
				// A "meta" value that is not a JSON object, such as an array, also leaves the
				// result null.
				ObjectNode metaNode = node.get("meta") instanceof ObjectNode ? (ObjectNode) node.get("meta") : null;
				if (metaNode != null) {
					if (metaNode.has("data")) {
						ObjectNode dataNode = (ObjectNode) metaNode
								.get("data");
						metaData = new SelveVelMode$MetaData(dataNode);
					}
				}
			}
		}
		return metaData;
	}

	@Override
	public final String getMethodName() {
		return "SelveVel.GetMetaFromPath";
	}

	@Override
	protected final boolean isList() {
		return false;
	}

}

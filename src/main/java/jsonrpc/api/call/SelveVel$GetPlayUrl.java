/*
 * Calls SelveVel.GetPlayUrl and returns the text of the response's "playUrl" field, or null when
 * the node is null or lacks that key.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$GetPlayUrl extends AbstractCall{

	@Override
	protected final Object parseResult(JsonNode node) {
		String url = null;
		if (node != null) {
			if (node.has("playUrl")) {
				url = node.get("playUrl").getTextValue();
			}
		}
		return url;
	}

	@Override
	public final String getMethodName() {
		return "SelveVel.GetPlayUrl";
	}

	@Override
	protected final boolean isList() {
		return false;
	}

}

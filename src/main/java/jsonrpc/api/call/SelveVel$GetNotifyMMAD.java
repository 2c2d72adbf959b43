/*
 * Calls TheaterBar.GetNotifyMMAD and wraps the response's "value" node in a NotifyMMAD model, or
 * returns null when that key is absent.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$NotifyMMAD;

import org.codehaus.jackson.JsonNode;

public class SelveVel$GetNotifyMMAD extends AbstractCall{

	@Override
	protected final Object parseResult(JsonNode node) {
		return node.has("value") ? new SelveVelMode$NotifyMMAD(node.get("value"))
				: null;
	}

	@Override
	public final String getMethodName() {
		return "TheaterBar.GetNotifyMMAD";
	}

	@Override
	protected final boolean isList() {
		return false;
	}

}

/*
 * Calls SelveVel.GetServerInfo2 with no parameters and wraps the entire result node in a
 * ServerInfoV2 model, or returns null when that node is null.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$ServerInfoV2;

import org.codehaus.jackson.JsonNode;

public class SelveVel$GetServerInfoV2 extends AbstractCall {

	@Override
	protected final Object parseResult(JsonNode node) {
		return node != null ? new SelveVelMode$ServerInfoV2(node) : null;
	}

	@Override
	public final String getMethodName() {
		return "SelveVel.GetServerInfo2";
	}

	@Override
	protected final boolean isList() {
		return false;
	}

}

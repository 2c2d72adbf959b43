/*
 * Sends VideoLibrary.GetLastPlayed with no parameters; its parseResult returns null for every
 * response, so callers never receive a parsed value.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$GetLastPlayed extends AbstractCall{

	@Override
	protected final Object parseResult(JsonNode node) {
		return null;
	}

	@Override
	public final String getMethodName() {
		return "VideoLibrary.GetLastPlayed";
	}

	@Override
	protected final boolean isList() {
		return false;
	}

}

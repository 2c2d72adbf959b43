/*
 * Builds a VideoPlayer.StopPlay request with empty params; parseResult does nothing with any reply
 * content.
 */
package org.selvevel.lib.rpc;

import org.codehaus.jackson.JsonNode;

public final class StopPlay extends RpcMessage {

	@Override
	protected final String getMethodName() {
		return "VideoPlayer.StopPlay";
	}

	public final String toJson() {
		createParams();
		return root.toString();
	}

	@Override
	public final void parseResult(final JsonNode result) {

	}
}

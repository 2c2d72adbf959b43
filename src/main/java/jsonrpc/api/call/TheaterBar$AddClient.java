/*
 * Sends TheaterBar.AddClient as a request expecting a reply, not a notification, and turns the
 * reply's "code" field into an int result.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

/**
 * 添加手机端, 结果为返回的 code.
 */

public class TheaterBar$AddClient extends AbstractCall {

	@Override
	protected final Object parseResult(JsonNode jsonNode) {
		// A null reply or one without a "code" field yields null rather than throwing.
		return jsonNode != null && jsonNode.has("code") ? jsonNode
				.get("code").getIntValue() : null;
	}

	@Override
	public final String getMethodName() {
		return "TheaterBar.AddClient";
	}

	@Override
	protected final boolean isNotification() {
		return false;
	}

}

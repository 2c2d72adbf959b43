/*
 * Sends TheaterBar.GetBarName as a request expecting a reply, and returns the text of the reply's
 * "name" field.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

/**
 * 获取设备名称.
 */

public class TheaterBar$GetBarName extends AbstractCall {

	@Override
	protected final Object parseResult(JsonNode jsonNode) {
		// Null when the reply is null or lacks "name"; a non-text "name" node also gives null.
		return jsonNode != null && jsonNode.has("name") ? jsonNode
				.get("name").getTextValue() : null;
	}

	@Override
	public final String getMethodName() {
		return "TheaterBar.GetBarName";
	}

	@Override
	protected final boolean isNotification() {
		return false;
	}

}

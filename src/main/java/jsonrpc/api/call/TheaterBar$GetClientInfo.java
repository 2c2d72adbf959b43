/*
 * Sends TheaterBar.GetClientInfo as a request expecting a reply, and wraps the reply's "client"
 * node in a ClientInfoModel.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ClientInfoModel;

import org.codehaus.jackson.JsonNode;

/**
 * 获取手机端信息.
 */

public class TheaterBar$GetClientInfo extends AbstractCall {

	@Override
	protected final Object parseResult(JsonNode jsonNode) {
		// Needs a non-null reply; an absent "client" node is handed on as null.
		return new ClientInfoModel(jsonNode.get("client"));
	}

	@Override
	public final String getMethodName() {
		return "TheaterBar.GetClientInfo";
	}

	@Override
	protected final boolean isNotification() {
		return false;
	}

}

/*
 * Calls TheaterBar.GetNotifyWelcomeUI and wraps the response's "value" object in a NotifyWelcomeUI
 * model when "ret" is true.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$NotifyWelcomeUI;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVel$GetNotifyWelcomeUI extends AbstractCall{

	@Override
	protected final Object parseResult(JsonNode node) {
		SelveVelMode$NotifyWelcomeUI welcomeUI = null;
		// An absent "ret" key is read as false and gives a null result. A true flag with no
		// "value" key also gives null.
		boolean ret = node.has("ret") ? node.get("ret").getBooleanValue()
				: false;
		if (ret) {
			if (node.has("value")) {
				ObjectNode valueNode = (ObjectNode) node.get("value");
				if (valueNode != null) {
					welcomeUI = new SelveVelMode$NotifyWelcomeUI(valueNode);
				}
			}
		}
		return welcomeUI;
	}

	@Override
	public final String getMethodName() {
		return "TheaterBar.GetNotifyWelcomeUI";
	}

	@Override
	protected final boolean isList() {
		return false;
	}

}

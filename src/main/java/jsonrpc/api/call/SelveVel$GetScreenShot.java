/*
 * Calls VideoLibrary.GetScreenShot and returns the response's "url" text only when "ret" is
 * present and true; otherwise it returns null.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$GetScreenShot extends AbstractCall {

	@Override
	protected final Object parseResult(JsonNode node) {
		String url = null;
		if (node != null) {
			if (node.has("ret")) {
				boolean ret = node.get("ret").getBooleanValue();
				// A false flag skips the "url" lookup entirely.
				if (ret) {
					url = node.get("url").getTextValue();
				}
			}
		}
		return url;
	}

	@Override
	public final String getMethodName() {
		return "VideoLibrary.GetScreenShot";
	}

	@Override
	protected final boolean isList() {
		return false;
	}

}

/*
 * Builds a VideoPlayer.GetChapter request with empty params and reads the current chapter number
 * from a reply whose flag is true.
 */
package org.selvevel.lib.rpc;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public final class GetChapter extends RpcMessage {

	 public int chapter;

	@Override
	protected final String getMethodName() {
		return "VideoPlayer.GetChapter";
	}

	public final String toJson() {
		createParams();

		return root.toString();
	}

	@Override
	public final void parseResult(final JsonNode result) {
		boolean flag = result.has("flag") ? result.get("flag")
				.getBooleanValue() : false;
		if (flag) {
			ObjectNode playerNode = (ObjectNode) result.get("ret");
			if (playerNode != null) {
				// A ret object without a chapter key sets chapter to 0, while a missing ret or a
				// false flag keeps the old value.
				chapter = playerNode.has("chapter") ? playerNode.get("chapter")
						.getIntValue() : 0;
			}
		}
	}

}

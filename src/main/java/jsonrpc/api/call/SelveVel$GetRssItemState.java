/*
 * Calls TDDownload.GetRssItemState and, when the response has a "ret" key, builds an RssItemState
 * model from the node that parseNode returns for "state". Otherwise the result is null.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$RssItemState;

import org.codehaus.jackson.JsonNode;

public class SelveVel$GetRssItemState extends AbstractCall{

	@Override
	protected final Object parseResult(JsonNode node) {
		SelveVelMode$RssItemState rssState = null;
		JsonNode stateNode;
		boolean ret = node.has("ret") ? true : false;
		if(ret){
			stateNode = parseNode(node, "state");
			rssState = new SelveVelMode$RssItemState(stateNode);
		}
		return rssState;
	}

	@Override
	public final String getMethodName() {
		return "TDDownload.GetRssItemState";
	}

	@Override
	protected final boolean isList() {
		return false;
	}

}

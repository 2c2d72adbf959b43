/*
 * Calls TDDownload.GetRssItems and reads the response's "items" array into RssItem models, one per
 * element in array order. It falls back to an empty list when the array is absent.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$RssItem;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVel$GetRssItems extends AbstractCall<SelveVelMode$RssItem>{

	@Override
	public final String getMethodName() {
		return "TDDownload.GetRssItems";
	}

	@Override
	protected final boolean isList() {
		return true;
	}

	@Override
	protected final ArrayList<SelveVelMode$RssItem> parseList(JsonNode node) {
		ArrayList<SelveVelMode$RssItem> list;
			ArrayNode dataNode = getArrayNode(node, "items");
			if (dataNode != null) {
				list = new ArrayList<SelveVelMode$RssItem>(dataNode.size());
				for (int i = 0; i < dataNode.size(); i++) {
					// Each item is cast to ObjectNode, so the array must hold JSON objects; two
					// objects yield two RssItem entries.
					ObjectNode tempNode = (ObjectNode) dataNode.get(i);
					SelveVelMode$RssItem tempModel = new SelveVelMode$RssItem(tempNode);
					list.add(tempModel);
				}
			} else {
				list = new ArrayList<SelveVelMode$RssItem>(0);
			}

		return list;
	}

}

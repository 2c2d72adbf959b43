/*
 * Retrieves RSS feeds and converts each element of the response's "feeds" array into an RssFeed
 * model, preserving order. An absent array gives an empty list rather than null.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$RssFeed;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVel$GetRssFeed extends AbstractCall<SelveVelMode$RssFeed>{

	@Override
	public final String getMethodName() {
		// Fetches the feed list from the TDDownload service rather than SelveVel.
		return "TDDownload.GetRssFeeds";
	}

	@Override
	protected final boolean isList() {
		return true;
	}

	@Override
	protected final ArrayList<SelveVelMode$RssFeed> parseList(JsonNode node) {
		ArrayList<SelveVelMode$RssFeed> list;
			ArrayNode dataNode = getArrayNode(node, "feeds");
			if (dataNode != null) {
				list = new ArrayList<SelveVelMode$RssFeed>(dataNode.size());
				for (int i = 0; i < dataNode.size(); i++) {
					// Feed entries are expected to be JSON objects; each is cast to ObjectNode
					// before the model is built, and an empty array gives an empty list.
					ObjectNode tempNode = (ObjectNode) dataNode.get(i);
					SelveVelMode$RssFeed feed = new SelveVelMode$RssFeed(tempNode);
					list.add(feed);
				}
			} else {
				list = new ArrayList<SelveVelMode$RssFeed>(0);
			}

		return list;
	}

}

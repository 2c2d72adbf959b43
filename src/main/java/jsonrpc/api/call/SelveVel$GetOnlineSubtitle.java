/*
 * Calls VideoLibrary.GetSubtitleScrapers with no parameters and turns the response's "scrapers"
 * array into OnlineSubtitle models, one per element. Each element is cast to ObjectNode, and a
 * response without the array gives an empty list.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitle;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVel$GetOnlineSubtitle extends AbstractCall<SelveVelMode$OnlineSubtitle>{

	@Override
	public final String getMethodName() {
		return "VideoLibrary.GetSubtitleScrapers";
	}

	@Override
	protected final boolean isList() {
		return true;
	}

	@Override
	protected final ArrayList<SelveVelMode$OnlineSubtitle> parseList(JsonNode node) {
		ArrayList<SelveVelMode$OnlineSubtitle> subtitleList;
			ArrayNode dataNode = getArrayNode(node, "scrapers");
			if (dataNode != null) {
				// The list is sized to the array, so a scraper array of five entries allocates and
				// fills exactly five slots.
				subtitleList = new ArrayList<SelveVelMode$OnlineSubtitle>(dataNode.size());
				for (int i = 0; i < dataNode.size(); i++) {
					ObjectNode tempNode = (ObjectNode) dataNode.get(i);
					SelveVelMode$OnlineSubtitle subtitle = new SelveVelMode$OnlineSubtitle(tempNode);
					subtitleList.add(subtitle);
				}
			} else {
				subtitleList = new ArrayList<SelveVelMode$OnlineSubtitle>(0);
			}

		return subtitleList;
	}

}

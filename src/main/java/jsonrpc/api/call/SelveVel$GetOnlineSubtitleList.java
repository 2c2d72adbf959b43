/*
 * Asks VideoLibrary.ScrapeSubtitleList for the subtitle groups that one scraper finds for one
 * played file. It reads the response's "subtitlegroups" array into OnlineSubtitleList models. The
 * constructor sets all three request parameters, and parseList keeps array order and returns an
 * empty list when the array is absent.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitleList;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVel$GetOnlineSubtitleList extends
		AbstractCall<SelveVelMode$OnlineSubtitleList> {

	public SelveVel$GetOnlineSubtitleList(int scraperid, int idplayfile,
			String playFilePath) {
		// All parameter keys are lowercase, so the playFilePath argument goes out under
		// "playfilepath".
		addParameter("scraperid", scraperid);
		addParameter("idplayfile", idplayfile);
		addParameter("playfilepath", playFilePath);
	}

	@Override
	public final String getMethodName() {
		return "VideoLibrary.ScrapeSubtitleList";
	}

	@Override
	protected final boolean isList() {
		return true;
	}

	@Override
	protected final ArrayList<SelveVelMode$OnlineSubtitleList> parseList(
			JsonNode node) {
		ArrayList<SelveVelMode$OnlineSubtitleList> subtitleList;
			ArrayNode dataNode = getArrayNode(node, "subtitlegroups");
			if (dataNode != null) {
				subtitleList = new ArrayList<SelveVelMode$OnlineSubtitleList>(
						dataNode.size());
				for (int i = 0; i < dataNode.size(); i++) {
					// Each group must be a JSON object for this cast to succeed.
					ObjectNode tempNode = (ObjectNode) dataNode.get(i);
					SelveVelMode$OnlineSubtitleList subtitle = new SelveVelMode$OnlineSubtitleList(
							tempNode);
					subtitleList.add(subtitle);
				}
			} else {
				subtitleList = new ArrayList<SelveVelMode$OnlineSubtitleList>(0);
			}

		return subtitleList;
	}

}

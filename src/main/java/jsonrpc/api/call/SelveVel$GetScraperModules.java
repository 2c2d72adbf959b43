/*
 * Calls SelveVel.GetScraperModules with no parameters and maps each element of the response's
 * "modules" array to a ScraperModules model, in order. A response without that array yields an
 * empty list.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$ScraperModules;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVel$GetScraperModules extends
		AbstractCall<SelveVelMode$ScraperModules> {

	@Override
	public final String getMethodName() {
		return "SelveVel.GetScraperModules";
	}

	@Override
	protected final boolean isList() {
		return true;
	}

	@Override
	protected final ArrayList<SelveVelMode$ScraperModules> parseList(
			JsonNode node) {
		ArrayList<SelveVelMode$ScraperModules> list;
		ArrayNode dataNode = getArrayNode(node, "modules");

		if (dataNode != null) {
			list = new ArrayList<SelveVelMode$ScraperModules>(dataNode.size());
			for (int i = 0; i < dataNode.size(); i++) {
				// Module entries must be JSON objects to pass this cast. The list capacity matches
				// the array size, so no resizing occurs.
				ObjectNode tempNode = (ObjectNode) dataNode.get(i);
				SelveVelMode$ScraperModules tempModel = new SelveVelMode$ScraperModules(
						tempNode);
				list.add(tempModel);
			}
		} else {
			list = new ArrayList<SelveVelMode$ScraperModules>(0);
		}

		return list;
	}

}

/*
 * Calls TheaterBar.GetSamplesList and returns the strings in the "pathes" array nested under
 * "properties". The list is empty when the node is null or the array is absent.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;

public class SelveVel$GetSamplesList extends AbstractCall<String>{

	@Override
	public final String getMethodName() {
		return "TheaterBar.GetSamplesList";
	}

	@Override
	protected final boolean isList() {
		return true;
	}

	@Override
	protected final ArrayList<String> parseList(JsonNode node) {
		ArrayList<String> list;
		if(node == null){
			list = new ArrayList<String>(0);
		}else{
			ArrayNode dataNode = getArrayNode(node.get("properties"), "pathes");
			if (dataNode != null) {
				list = new ArrayList<String>(dataNode.size());
				for (int i = 0; i < dataNode.size(); i++) {
					// getTextValue yields null for non-text elements, so a numeric entry adds a
					// null to the list.
					list.add(dataNode.get(i).getTextValue());
				}
			} else {
				list = new ArrayList<String>(0);
			}
		}

		return list;
	}

}

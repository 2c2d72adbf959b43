/*
 * Requests SelveVel.GetLibraries for one library type and turns the response's "libraries" array
 * into MediaLibrary models. The constructor stores the type as the only request parameter.
 * parseList returns an empty list, not null, when the response node is null, when "ret" is false,
 * or when the array is absent.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVel$GetLibraries extends AbstractCall<SelveVelMode$MediaLibrary> {

	public SelveVel$GetLibraries(String type) {
		addParameter("type", type);
	}

	@Override
	public final String getMethodName() {
		return "SelveVel.GetLibraries";
	}

	@Override
	protected final boolean isList() {
		return true;
	}

	@Override
	protected final ArrayList<SelveVelMode$MediaLibrary> parseList(JsonNode node) {
		ArrayList<jsonrpc.api.call.model.SelveVelMode$MediaLibrary> list = null;
		if (node == null) {
			list = new ArrayList<jsonrpc.api.call.model.SelveVelMode$MediaLibrary>(
					0);
		} else {
			// The boolean "ret" flag gates all parsing; a false value skips the array entirely.
			boolean ret = node.get("ret").getBooleanValue();
			if (ret) {
				ArrayNode dataNode = getArrayNode(node, "libraries");
				if (dataNode != null) {
					list = new ArrayList<SelveVelMode$MediaLibrary>(
							dataNode.size());
					// Each element is cast to ObjectNode and wrapped in order, so a three-element
					// array yields a three-item list.
					for (int i = 0; i < dataNode.size(); i++) {
						ObjectNode tempNode = (ObjectNode) dataNode.get(i);
						SelveVelMode$MediaLibrary tempModel = new SelveVelMode$MediaLibrary(
								tempNode);
						list.add(tempModel);
					}
				} else {
					list = new ArrayList<SelveVelMode$MediaLibrary>(0);
				}
			} else {
				list = new ArrayList<SelveVelMode$MediaLibrary>(0);
			}
		}

		return list;
	}
}

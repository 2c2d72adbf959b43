/*
 * Sends SelveVel.GetLibraryDetail with no parameters and wraps the whole result node in one
 * MediaLibraryDetail model, returning null only when that node is null.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$MediaLibraryDetail;

import org.codehaus.jackson.JsonNode;

public class SelveVel$GetLibraryDetail extends AbstractCall {

	@Override
	protected final Object parseResult(JsonNode node) {
		return node != null ? new SelveVelMode$MediaLibraryDetail(node) : null;
	}

	@Override
	public final String getMethodName() {
		return "SelveVel.GetLibraryDetail";
	}

	@Override
	protected final boolean isList() {
		return false;
	}

}

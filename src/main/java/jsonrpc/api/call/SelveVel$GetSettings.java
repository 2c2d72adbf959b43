/*
 * Calls TDDownload.GetSettings and builds the settings model from the whole result node in one
 * step, so each parseResult call constructs a new DownloadSettingMode.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$DownloadSettingMode;

import org.codehaus.jackson.JsonNode;

public class SelveVel$GetSettings extends AbstractCall{

	@Override
	protected final Object parseResult(JsonNode node) {
		return new SelveVelMode$DownloadSettingMode(node);
	}

	@Override
	public final String getMethodName() {
		return "TDDownload.GetSettings";
	}

	@Override
	protected final boolean isList() {
		return false;
	}

}

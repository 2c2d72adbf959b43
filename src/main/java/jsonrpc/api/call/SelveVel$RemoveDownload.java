/*
 * Asks the server to remove a torrent and returns the reply's ret flag, or null when ret is
 * missing.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$RemoveDownload extends AbstractCall<Boolean> {

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    protected final Boolean parseResult(final JsonNode jsonNode) {
        Boolean result = null;
        // Returning null for a missing ret keeps "no answer" apart from an explicit false.
        if (jsonNode.has("ret")) {
            result = jsonNode.get("ret").getBooleanValue();
        }
        return result;
    }

    @Override
    public final String getMethodName() {
        return "TDDownload.RemoveTorrent";
    }

}

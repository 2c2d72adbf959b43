/*
 * Sends TDDownload.RestartTR and returns the reply's ret flag as a Boolean.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$RestartTR extends AbstractCall<Boolean> {

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    protected final Boolean parseResult(final JsonNode jsonNode) {
        Boolean ret = null;
        // There are three outcomes: true, false, or null when the reply lacks ret; for example, {}
        // gives null.
        if (jsonNode.has("ret")) {
            ret = jsonNode.get("ret").getBooleanValue();
        }
        return ret;
    }

    @Override
    public final String getMethodName() {
        return "TDDownload.RestartTR";
    }

}

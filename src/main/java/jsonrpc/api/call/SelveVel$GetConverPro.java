/*
 * Defines the GetConvertPercent call, sent without a session, and extracts the conversion
 * percentage from the reply's "ret" object.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$GetConverPro extends AbstractCall {

    @Override
    protected final boolean requiresSession() {
        return false;
    }

    @Override
    public final String getMethodName() {
        return "GetConvertPercent";
    }

    @Override
    protected final Object parseResult(JsonNode node) {
        // -1 means no value: either the reply has no "ret", or "ret" has no "convertpercent". For
        // example, {"ret":{}} returns -1.
        Integer convertpercent = -1;
        if (node.has("ret")) {
            JsonNode result = node.get("ret");
            if (result.has("convertpercent")) {
                convertpercent = result.get("convertpercent").getIntValue();
            }
        }
        return convertpercent;
    }
}

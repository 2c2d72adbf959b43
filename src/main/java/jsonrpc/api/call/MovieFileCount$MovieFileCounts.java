/*
 * Reads the "fileamounts" node of a result as an Integer, or null when that node is absent; needs
 * no session and returns null as its method name.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class MovieFileCount$MovieFileCounts extends AbstractCall {

    @Override
    protected final boolean requiresSession() {
        return false;
    }

    @Override
    protected final Object parseResult(JsonNode result) {
        JsonNode response = parseNode(result, "fileamounts");
        return response != null ? Integer.valueOf(response.getValueAsInt()) : null;
    }

    @Override
    public final String getMethodName() {
        return null;
    }
}

/*
 * Removes an RSS feed and returns the reply's ret flag as the outcome.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$RemoveRssFeed extends AbstractCall<Boolean> {

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    protected final Boolean parseResult(final JsonNode jsonNode) {
        Boolean flag = null;

        // flag stays null when ret is absent. A ret that is present but not a boolean reads as
        // false.
        if (jsonNode.has("ret")) {
            flag = jsonNode.get("ret").getBooleanValue();
        }

        return flag;
    }

    @Override
    public final String getMethodName() {
        return "TDDownload.RemoveRssFeed";
    }

}

/*
 * Checks for a disc library. When the reply's ret is true it returns LibraryId as an Integer,
 * otherwise null.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$IsDiscLibrary extends AbstractCall<Integer> {

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    protected final Integer parseResult(final JsonNode jsonNode) {
        Integer discLibId = null;
        boolean reult = jsonNode.has("ret") ? jsonNode.get("ret").getBooleanValue() : false;
        if (reult) {
            // getIntValue yields 0 if LibraryId is not numeric, so 0 can come back as an id.
            discLibId = jsonNode.get("LibraryId").getIntValue();
        }
        return discLibId;
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.IsDiscLibrary";
    }

}

/*
 * Asks whether this is a carousel device and returns the reply's ret flag as a Boolean.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$IsCarouselDevice extends AbstractCall<Boolean> {

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    protected final Boolean parseResult(final JsonNode jsonNode) {
        Boolean ret = null;
        // Null means the reply had no ret. A ret that is not a boolean reads as false through
        // getBooleanValue.
        if (jsonNode.has("ret")) {
            ret = jsonNode.get("ret").getBooleanValue();
        }
        return ret;
    }

    @Override
    public final String getMethodName() {
        return "TheaterBar.IsCarouselDevice";
    }

}

/*
 * Records last-played state and reads success from the reply's text: true when the text contains
 * OK anywhere, false otherwise.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class SelveVel$SetLastPlayed extends AbstractCall<Boolean> {

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    protected final Boolean parseResult(final JsonNode jsonNode) {
        // getValueAsText gives the text form of a scalar reply, so a reply of "OK" yields true.
        String value = jsonNode.getValueAsText();

        boolean result = false;
        if (value.contains("OK")) {
            result = true;
        }

        return result;
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.SetLastPlayed";
    }

}

/*
 * Defines the PictureLibrary.SetPictureRootFolder call, whose result is the ret flag of the
 * response.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class PictureLibrary$SetPictureRootFolder extends AbstractCall
{

    @Override
    protected final Object parseResult(JsonNode jsonNode) {

        // When ret is absent the result is false, and the value is boxed to Boolean.
        return jsonNode.has("ret")?jsonNode.get("ret").getBooleanValue():false;
    }

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    public final String getMethodName()
    {
        return "PictureLibrary.SetPictureRootFolder";
    }
}

/*
 * Defines the PictureLibrary.DeletePictureV2 call with no parameters of its own; its single result
 * is built from the response's properties field.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.PictureModel$DeletePictureResults;

import org.codehaus.jackson.JsonNode;

public class PictureLibrary$DeletePictureV2 extends AbstractCall
{
    @Override
    protected final Object parseResult(JsonNode jsonNode)
    {
        // A missing properties key makes get return null, and that null is passed into
        // DeletePictureResults.
        return jsonNode != null ? new PictureModel$DeletePictureResults(jsonNode.get("properties")) : null;
    }

    @Override
    public final String getMethodName()
    {
        return "PictureLibrary.DeletePictureV2";
    }

    @Override
    protected final boolean isList()
    {
        return false;
    }
}

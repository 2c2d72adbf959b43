/*
 * Defines the PictureLibrary.GetPictureYearListV2 call with no parameters; the response node is
 * wrapped as one PictureYear.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.PictureModel$PictureYear;

import org.codehaus.jackson.JsonNode;

public class PictureLibrary$GetPictureYearListV2 extends AbstractCall
{
    @Override
    protected final Object parseResult(JsonNode jsonNode) {
        // A null node gives a null result instead of an empty PictureYear.
        return jsonNode!=null?new PictureModel$PictureYear(jsonNode):null;
    }

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    public final String getMethodName()
    {
        return "PictureLibrary.GetPictureYearListV2";
    }
}

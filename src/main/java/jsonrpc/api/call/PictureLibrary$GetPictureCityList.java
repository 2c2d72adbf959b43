/*
 * Defines the PictureLibrary.GetPictureCityList call with no parameters; the response results
 * array becomes a list of PictureCitys, one per element.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.PictureModel$PictureCitys;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureLibrary$GetPictureCityList extends AbstractCall<PictureModel$PictureCitys>
{
    @Override
    public final String getMethodName()
    {
        return "PictureLibrary.GetPictureCityList";
    }

    @Override
    protected final boolean isList()
    {
        return true;
    }

    @Override
    protected final ArrayList<PictureModel$PictureCitys> parseList(JsonNode json) {
        ArrayList<PictureModel$PictureCitys> indexPerMonth;
        // Without a results array the method returns an empty list rather than null, so callers
        // can iterate it directly. Each element must be a JSON object, or the cast throws
        // ClassCastException.
        ArrayNode arrayNode = getArrayNode(json, "results");
        if (arrayNode != null)
        {
            indexPerMonth = new ArrayList<PictureModel$PictureCitys>(arrayNode.size());
            int idx = 0;
            while (idx < arrayNode.size())
            {
                ObjectNode objectNode = (ObjectNode)arrayNode.get(idx);
                indexPerMonth.add(new PictureModel$PictureCitys(objectNode));
                ++idx;
            }
        }
        else
        {
            indexPerMonth = new ArrayList<PictureModel$PictureCitys>(0);
        }
        return indexPerMonth;
    }
}

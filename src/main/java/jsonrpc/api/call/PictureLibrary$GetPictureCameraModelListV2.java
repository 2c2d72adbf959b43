/*
 * Defines the PictureLibrary.GetPictureCameraModelListV2 call, which sends null limits and filter
 * and parses the results array into PictureCameraModel objects, one per element in array order.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.AbstractModel;
import jsonrpc.api.call.model.PictureModel$PictureCameraModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureLibrary$GetPictureCameraModelListV2 extends AbstractCall<PictureModel$PictureCameraModel>
{
    public PictureLibrary$GetPictureCameraModelListV2()
    {
        // Every instance sends both keys with null values; no constructor here supplies real
        // limits or a filter.
        addParameter("limits", (AbstractModel) null);
        addParameter("filter", (AbstractModel) null);
    }

    @Override
    public final String getMethodName()
    {
        return "PictureLibrary.GetPictureCameraModelListV2";
    }

    @Override
    protected final boolean isList()
    {
        return true;
    }

    @Override
    protected final ArrayList<PictureModel$PictureCameraModel> parseList(JsonNode json) {
        ArrayList<PictureModel$PictureCameraModel> indexPerMonth;
        // A null from getArrayNode gives an empty list. Otherwise a four-element array yields four
        // models, and a non-object element makes the cast throw ClassCastException.
        ArrayNode arrayNode = getArrayNode(json, "results");
        if (arrayNode != null)
        {
            indexPerMonth = new ArrayList<PictureModel$PictureCameraModel>(arrayNode.size());
            int idx = 0;
            while (idx < arrayNode.size())
            {
                ObjectNode objectNode = (ObjectNode)arrayNode.get(idx);
                indexPerMonth.add(new PictureModel$PictureCameraModel(objectNode));
                ++idx;
            }
        }
        else
        {
            indexPerMonth = new ArrayList<PictureModel$PictureCameraModel>(0);
        }
        return indexPerMonth;
    }
}

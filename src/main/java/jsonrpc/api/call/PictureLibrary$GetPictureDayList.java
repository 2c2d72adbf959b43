/*
 * Defines a list call that parses the response results array into PictureDays objects, one per
 * element, and sends no parameters.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.PictureModel$PictureDays;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureLibrary$GetPictureDayList extends AbstractCall<PictureModel$PictureDays>
{
    @Override
    public final String getMethodName()
    {
        // The method sent is PictureLibrary.GetPictureDateList2, so changing this string changes
        // which server method this class calls.
        return "PictureLibrary.GetPictureDateList2";
    }

    @Override
    protected final boolean isList()
    {
        return true;
    }

    @Override
    protected final ArrayList<PictureModel$PictureDays> parseList(JsonNode json) {
        ArrayList<PictureModel$PictureDays> indexPerMonth;
        // A missing results array gives an empty list; each element must be a JSON object, since
        // it is cast before being wrapped.
        ArrayNode arrayNode = getArrayNode(json, "results");
        if (arrayNode != null)
        {
            indexPerMonth = new ArrayList<PictureModel$PictureDays>(arrayNode.size());
            int idx = 0;
            while (idx < arrayNode.size())
            {
                ObjectNode objectNode = (ObjectNode)arrayNode.get(idx);
                indexPerMonth.add(new PictureModel$PictureDays(objectNode));
                ++idx;
            }
        }
        else
        {
            indexPerMonth = new ArrayList<PictureModel$PictureDays>(0);
        }
        return indexPerMonth;
    }
}

/*
 * Defines the PictureLibrary.GetPictureDateList call, which takes optional paging limits and a
 * PictureDateFilter and turns the response results array into PictureDates entries.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$Limits;
import jsonrpc.api.call.model.PictureModel$PictureDateFilter;
import jsonrpc.api.call.model.PictureModel$PictureDates;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureLibrary$GetPictureDateList extends AbstractCall<PictureModel$PictureDates>
{
    public PictureLibrary$GetPictureDateList()
    {
    }

    /**
     * limits is added before filter and both are passed as given; the empty constructor sends
     * neither key.
     */
    public PictureLibrary$GetPictureDateList(ListModel$Limits limits,PictureModel$PictureDateFilter filter)
    {
        addParameter("limits", limits);
        addParameter("filter", filter);
    }

    @Override
    public final String getMethodName()
    {
        return "PictureLibrary.GetPictureDateList";
    }

    @Override
    protected final boolean isList()
    {
        return true;
    }

    @Override
    protected final ArrayList<PictureModel$PictureDates> parseList(JsonNode jsonNode) {
        ArrayList<PictureModel$PictureDates> list;
        // An absent results array yields an empty list with zero capacity. With N elements the
        // list holds N PictureDates in array order, and a non-object element stops parsing with
        // ClassCastException.
        ArrayNode arrayNode = getArrayNode(jsonNode, "results");
        if (arrayNode != null)
        {
            list = new ArrayList<PictureModel$PictureDates>(arrayNode.size());
            int i = 0;
            while (i < arrayNode.size())
            {
                ObjectNode objectNode = (ObjectNode)arrayNode.get(i);
                list.add(new PictureModel$PictureDates(objectNode));
                i++;
            }
        }
        else
        {
            list = new ArrayList<PictureModel$PictureDates>(0);
        }
        return list;
    }
}

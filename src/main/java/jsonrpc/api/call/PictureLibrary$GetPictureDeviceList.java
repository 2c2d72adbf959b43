/*
 * Defines the PictureLibrary.GetPictureDeviceList call with no parameters and turns the response
 * results array into PictureDevices objects.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.PictureModel$PictureDevices;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureLibrary$GetPictureDeviceList extends AbstractCall<PictureModel$PictureDevices>
{
    @Override
    public final String getMethodName()
    {
        return "PictureLibrary.GetPictureDeviceList";
    }

    @Override
    protected final boolean isList()
    {
        return true;
    }

    @Override
    protected final ArrayList<PictureModel$PictureDevices> parseList(JsonNode json) {
        ArrayList<PictureModel$PictureDevices> indexPerMonth;
        // If getArrayNode returns null the result is an empty list, not null. Otherwise three
        // elements give three PictureDevices in the same order, and any non-object element throws
        // ClassCastException at the cast.
        ArrayNode arrayNode = getArrayNode(json, "results");
        if (arrayNode != null)
        {
            indexPerMonth = new ArrayList<PictureModel$PictureDevices>(arrayNode.size());
            int idx = 0;
            while (idx < arrayNode.size())
            {
                ObjectNode objectNode = (ObjectNode)arrayNode.get(idx);
                indexPerMonth.add(new PictureModel$PictureDevices(objectNode));
                ++idx;
            }
        }
        else
        {
            indexPerMonth = new ArrayList<PictureModel$PictureDevices>(0);
        }
        return indexPerMonth;
    }
}

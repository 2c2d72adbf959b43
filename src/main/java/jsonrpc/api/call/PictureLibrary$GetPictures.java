/*
 * Defines the PictureLibrary.GetPictures call with no parameters, reading picture entries from the
 * response and returning them as PictureDetails objects.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.PictureModel$PictureDetails;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureLibrary$GetPictures extends AbstractCall<PictureModel$PictureDetails>
{
    @Override
    public final String getMethodName()
    {
        return "PictureLibrary.GetPictures";
    }

    @Override
    protected final boolean isList()
    {
        return true;
    }

    @Override
    protected final ArrayList<PictureModel$PictureDetails> parseList(JsonNode jsonNode) {
        ArrayList<PictureModel$PictureDetails> list;
        // The array is read from pictures, not results. When it is absent the list is empty;
        // otherwise each object becomes one PictureDetails in array order.
        ArrayNode arrayNode = getArrayNode(jsonNode, "pictures");
        if (arrayNode != null)
        {
            list = new ArrayList<PictureModel$PictureDetails>(arrayNode.size());
            int i = 0;
            while (i < arrayNode.size())
            {
                ObjectNode objectNode = (ObjectNode)arrayNode.get(i);
                list.add(new PictureModel$PictureDetails(objectNode));
                i++;
            }
        }
        else
        {
            list = new ArrayList<PictureModel$PictureDetails>(0);
        }
        return list;
    }
}

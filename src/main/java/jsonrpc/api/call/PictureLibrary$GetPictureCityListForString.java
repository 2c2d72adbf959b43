/*
 * Sends the same PictureLibrary.GetPictureCityList method as the PictureCitys variant but keeps
 * only each entry's cityname text, returning a list of strings in array order.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureLibrary$GetPictureCityListForString extends AbstractCall<String>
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
    protected final ArrayList<String> parseList(JsonNode json) {
        ArrayList<String> indexPerMonth;
        ArrayNode arrayNode = getArrayNode(json, "results");
        if (arrayNode != null)
        {
            indexPerMonth = new ArrayList<String>(arrayNode.size());
            int idx = 0;
            while (idx < arrayNode.size())
            {
                ObjectNode objectNode = (ObjectNode)arrayNode.get(idx);
                // city stays null when cityname is absent, so the list keeps one slot per element;
                // for example, [{cityname:X},{}] gives [X, null].
                String city = null;
                if(objectNode.has("cityname"))
                {
                    city = objectNode.get("cityname").getTextValue();
                }
                // Inserting at idx is the same as appending here, because idx always equals the
                // current list size.
                indexPerMonth.add(idx, city);
                ++idx;
            }
        }
        else
        {
            indexPerMonth = new ArrayList<String>(0);
        }
        return indexPerMonth;
    }
}

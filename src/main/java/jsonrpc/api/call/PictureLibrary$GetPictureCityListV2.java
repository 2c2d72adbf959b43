/*
 * Defines PictureLibrary.GetPictureCityListV2, which asks for cities matching a
 * PictureCityFilterV2 and parses the results array into PictureCitys objects. The no-argument
 * constructor adds no parameters.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.PictureModel$PictureCityFilterV2;
import jsonrpc.api.call.model.PictureModel$PictureCitys;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureLibrary$GetPictureCityListV2 extends AbstractCall<PictureModel$PictureCitys>
{
    public PictureLibrary$GetPictureCityListV2()
    {
    }

    public PictureLibrary$GetPictureCityListV2(PictureModel$PictureCityFilterV2 filterV2)
    {
        // timezone is always sent as null and added before the filter. The filter argument itself
        // is added as given, including null.
        addParameter("timezone",(Integer) null);
        addParameter("filter", filterV2);
    }


    @Override
    public final String getMethodName()
    {
        return "PictureLibrary.GetPictureCityListV2";
    }

    @Override
    protected final boolean isList()
    {
        return true;
    }

    @Override
    protected final ArrayList<PictureModel$PictureCitys> parseList(JsonNode json) {
        ArrayList<PictureModel$PictureCitys> indexPerMonth;
        // A missing results array gives an empty list. Otherwise every element is cast to
        // ObjectNode and wrapped, so the order of the array is kept and a non-object element
        // throws ClassCastException.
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

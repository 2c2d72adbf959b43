/*
 * Defines PictureLibrary.GetPicturesV2, which requests pictures with paging limits, an optional
 * sort and a PictureFilterV2, and parses the pictures array into PictureDetailsV2 objects. The
 * three constructors differ only in which parameters they add: all of them, all but sort, or none.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$Limits;
import jsonrpc.api.call.model.ListModel$PictureSort;
import jsonrpc.api.call.model.PictureModel$PictureDetailsV2;
import jsonrpc.api.call.model.PictureModel$PictureFilterV2;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureLibrary$GetPicturesV2 extends AbstractCall<PictureModel$PictureDetailsV2>
{
    public PictureLibrary$GetPicturesV2(ListModel$Limits limits, ListModel$PictureSort sort, PictureModel$PictureFilterV2 filterV2)
    {
        // timezone is always added first as null, followed by limits, sort and filter in that
        // order, each passed as given.
        addParameter("timezone", (Integer) null);
        addParameter("limits", limits);
        addParameter("sort", sort);
        addParameter("filter", filterV2);

    }

    /**
     * This overload omits sort entirely rather than sending it as null.
     */
    public PictureLibrary$GetPicturesV2(ListModel$Limits limits, PictureModel$PictureFilterV2 filterV2){
        addParameter("timezone",(Integer) null);
        addParameter("limits", limits);
        addParameter("filter", filterV2);

    }
    /**
     * No parameters are added, so the request carries none of timezone, limits, sort or filter.
     */
    public PictureLibrary$GetPicturesV2() {
        super();
    }


    @Override
    public final String getMethodName()
    {
        return "PictureLibrary.GetPicturesV2";
    }

    @Override
    protected final boolean isList()
    {
        return true;
    }

    @Override
    protected final ArrayList<PictureModel$PictureDetailsV2> parseList(JsonNode jsonNode) {
        ArrayList<PictureModel$PictureDetailsV2> list;
        // Items come from the pictures key. A missing array gives an empty list; otherwise two
        // objects give two PictureDetailsV2 in array order, and a non-object element throws
        // ClassCastException.
        ArrayNode arrayNode = getArrayNode(jsonNode, "pictures");
        if (arrayNode != null)
        {
            list = new ArrayList<PictureModel$PictureDetailsV2>(arrayNode.size());
            int i = 0;
            while (i < arrayNode.size())
            {
                ObjectNode objectNode = (ObjectNode)arrayNode.get(i);
                list.add(new PictureModel$PictureDetailsV2(objectNode));
                i++;
            }
        }
        else
        {
            list = new ArrayList<PictureModel$PictureDetailsV2>(0);
        }
        return list;
    }

}

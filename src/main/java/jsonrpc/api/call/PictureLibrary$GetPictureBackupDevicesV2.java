/*
 * Defines the PictureLibrary.GetPictureBackupDevicesV2 call, whose response results array becomes
 * a list of PictureBackupDevices models. The no-argument constructor sends no parameters, while
 * the byte constructor sends limits and filter, both as null.
 */
package jsonrpc.api.call;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.AbstractModel;
import jsonrpc.api.call.model.PictureModel$PictureBackupDevices;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureLibrary$GetPictureBackupDevicesV2 extends AbstractCall<PictureModel$PictureBackupDevices>
{
    public PictureLibrary$GetPictureBackupDevicesV2()
    {
    }

    /**
     * The byte argument is never read; it only selects this overload, which adds null limits and
     * filter explicitly.
     */
    public PictureLibrary$GetPictureBackupDevicesV2( byte aByte)
    {
        addParameter("limits", (AbstractModel) null);
        addParameter("filter", (AbstractModel) null);
    }

    @Override
    public final String getMethodName()
    {
        return "PictureLibrary.GetPictureBackupDevicesV2";
    }

    @Override
    protected final boolean isList()
    {
        return true;
    }

    @Override
    protected final ArrayList<PictureModel$PictureBackupDevices> parseList(JsonNode json) {
        ArrayList<PictureModel$PictureBackupDevices> indexPerMonth;
        // Items are read from the results key. If getArrayNode returns null, an empty list is
        // returned. Each element is cast to ObjectNode, so two objects give two models in array
        // order.
        ArrayNode arrayNode = getArrayNode(json, "results");
        if (arrayNode != null)
        {
            indexPerMonth = new ArrayList<PictureModel$PictureBackupDevices>(arrayNode.size());
            int idx = 0;
            while (idx < arrayNode.size())
            {
                ObjectNode objectNode = (ObjectNode)arrayNode.get(idx);
                indexPerMonth.add(new PictureModel$PictureBackupDevices(objectNode));
                ++idx;
            }
        }
        else
        {
            indexPerMonth = new ArrayList<PictureModel$PictureBackupDevices>(0);
        }
        return indexPerMonth;
    }
}

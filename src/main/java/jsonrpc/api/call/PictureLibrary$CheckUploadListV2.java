/*
 * Defines the PictureLibrary.CheckUploadListV2 call, which sends a device UUID together with a
 * list of models and wraps the response object as one PicUploadDetail. The public constructor
 * fills in the request parameters. The Parcel constructor and CREATOR rebuild an instance from a
 * Parcel, and writeToParcel writes the superclass state followed by the parsed result.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.AbstractModel;
import jsonrpc.api.call.model.PictureModel$PicUploadDetail;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureLibrary$CheckUploadListV2 extends AbstractCall
{
    public static final Parcelable.Creator<PictureLibrary$CheckUploadListV2> CREATOR = new CheckUploadListV2Creator();

    @Override
    protected final Object parseResult(JsonNode jsonNode)
    {
        // Only a null node returns null; every other node goes to PicUploadDetail, whether or not
        // it is a JSON object.
        if (jsonNode != null)
            return new PictureModel$PicUploadDetail(jsonNode);
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);
        // The cast means mResult has to be null or a Parcelable at this point, otherwise it throws
        // ClassCastException.
        parcel.writeParcelable((Parcelable)this.mResult, flags);
    }

    public PictureLibrary$CheckUploadListV2(String deviceUUID,List<AbstractModel> list)
    {
        // Parameters are added in this order, deviceUUID then list, and neither argument is
        // checked for null here.
        addParameter("deviceUUID", deviceUUID);
        addParameter("list",list);
    }

    protected PictureLibrary$CheckUploadListV2(Parcel parcel)
    {
        super(parcel);
    }

    @Override
    public final String getMethodName()
    {
        return "PictureLibrary.CheckUploadListV2";
    }

    @Override
    protected final boolean isList()
    {
        return false;
    }

    /**
     * Only reached if isList were true; reads the "result" key, and a missing array yields
     * an empty list.
     */
    @Override
    protected final ArrayList<PictureModel$PicUploadDetail> parseList(JsonNode json) {
        ArrayList<PictureModel$PicUploadDetail> indexPerMonth;
        ArrayNode arrayNode = getArrayNode(json, "result");
        if (arrayNode != null)
        {
            // The list is presized to the array length, for example five elements give five
            // PicUploadDetail objects in array order.
            indexPerMonth = new ArrayList<PictureModel$PicUploadDetail>(arrayNode.size());
            int idx = 0;
            while (idx < arrayNode.size())
            {
                ObjectNode objectNode = (ObjectNode)arrayNode.get(idx);
                indexPerMonth.add(new PictureModel$PicUploadDetail(objectNode));
                ++idx;
            }
        }
        else
        {
            indexPerMonth = new ArrayList<PictureModel$PicUploadDetail>(0);
        }
        return indexPerMonth;
    }
}

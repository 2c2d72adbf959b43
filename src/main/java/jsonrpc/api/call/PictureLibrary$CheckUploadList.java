/*
 * Defines the PictureLibrary.CheckUploadList JSON-RPC call, which wraps the response object as one
 * PicUploadDetail. The call can also travel through an Android Parcel via CREATOR. No public
 * constructor or request parameters are set here, so instances come from the protected Parcel
 * constructor.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.PictureModel$PicUploadDetail;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureLibrary$CheckUploadList extends AbstractCall
{
    public static final Parcelable.Creator<PictureLibrary$CheckUploadList> CREATOR = new CheckUploadListCreator();

    @Override
    protected final Object parseResult(JsonNode jsonNode)
    {
        // Only a null node is filtered out; any other node, whatever its JSON type, is handed to
        // the PicUploadDetail constructor.
        if (jsonNode != null)
            return new PictureModel$PicUploadDetail(jsonNode);
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        // The superclass state is written first, then mResult. mResult is cast to Parcelable, so
        // it must be null or implement Parcelable when this runs, or the cast throws
        // ClassCastException.
        super.writeToParcel(parcel, flags);
        parcel.writeParcelable((Parcelable)this.mResult, flags);
    }

    protected PictureLibrary$CheckUploadList(Parcel parcel)
    {
        super(parcel);
    }

    @Override
    public final String getMethodName()
    {
        return "PictureLibrary.CheckUploadList";
    }

    @Override
    protected final boolean isList()
    {
        return false;
    }

    /**
     * Not used while isList returns false; a missing "result" array gives an empty list, and
     * any non-object element throws ClassCastException.
     */
    @Override
    protected final ArrayList<PictureModel$PicUploadDetail> parseList(JsonNode json) {
        ArrayList<PictureModel$PicUploadDetail> indexPerMonth;
        ArrayNode arrayNode = getArrayNode(json, "result");
        if (arrayNode != null)
        {
            // The capacity matches the array size, so three elements give a three-slot list filled
            // in array order.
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

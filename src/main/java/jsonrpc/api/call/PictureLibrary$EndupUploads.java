/*
 * Defines the PictureLibrary.EndupUploads JSON-RPC call, which wraps the response object as one
 * PicUploadDetail. CREATOR, the protected Parcel constructor and writeToParcel let an instance
 * pass through an Android Parcel. No public constructor or request parameters are set here.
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

public class PictureLibrary$EndupUploads extends AbstractCall
{
    public static final Creator<PictureLibrary$EndupUploads> CREATOR = new EndupUploadsCreator();

    @Override
    protected final Object parseResult(JsonNode jsonNode)
    {
        // A null node gives a null result; any non-null node is passed to PicUploadDetail as it
        // is.
        if (jsonNode != null)
            return new PictureModel$PicUploadDetail(jsonNode);
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);
        // The superclass state goes first and mResult follows. mResult must be null or Parcelable,
        // because the cast throws ClassCastException otherwise.
        parcel.writeParcelable((Parcelable)this.mResult, flags);
    }

    protected PictureLibrary$EndupUploads(Parcel parcel)
    {
        super(parcel);
    }

    @Override
    public final String getMethodName()
    {
        return "PictureLibrary.EndupUploads";
    }

    @Override
    protected final boolean isList()
    {
        return false;
    }

    /**
     * Unused while isList is false; empty list when "result" is missing, ClassCastException
     * on non-object elements.
     */
    @Override
    protected final ArrayList<PictureModel$PicUploadDetail> parseList(JsonNode json) {
        ArrayList<PictureModel$PicUploadDetail> indexPerMonth;
        ArrayNode arrayNode = getArrayNode(json, "result");
        if (arrayNode != null)
        {
            // Sizing the list from the array avoids regrowth, so two elements give a two-slot list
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

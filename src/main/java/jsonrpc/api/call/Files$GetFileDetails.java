/*
 * Requests "Files.GetFileDetails" without a session and wraps the "filedetails" object of the
 * result in a single ListModel$FileItem; parcelling appends that item after the superclass fields.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$FileItem;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class Files$GetFileDetails extends AbstractCall {
    public final static Creator<Files$GetFileDetails> CREATOR = new FilesGetFileDetailsCreator();

    @Override
    protected final Object parseResult(JsonNode result) {
        // The "filedetails" field is read unchecked; if it is missing, null is passed to the
        // ListModel$FileItem constructor.
        return new ListModel$FileItem((ObjectNode) result.get("filedetails"));
    }

    @Override
    public final String getMethodName() {
        return "Files.GetFileDetails";
    }

    @Override
    protected final boolean requiresSession() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable((Parcelable) mResult, flags);
    }

    /*
     * Parcel methods
     */
    protected Files$GetFileDetails(Parcel in) {
        super(in);
    }
}

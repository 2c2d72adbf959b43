/*
 * Maps each element of the result's "filelist" array to a SourceModel$FileItem in array order, and
 * parcels the parsed list after the superclass fields. The Parcel constructor reads only what the
 * superclass reads.
 */
package jsonrpc.api.call;

import android.os.Parcel;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SourceModel$FileItem;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Call for "SelveVel.GetDirectory" that lists the entries of the "filelist" array and needs a
 * session.
 */
public class Sources$GetDirectory extends AbstractCall<SourceModel$FileItem> {

    public final static Creator<Sources$GetDirectory> CREATOR = new SourcesGetDirectoryCreator();

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(mResult, flags);
    }

    /*
     * Parcel methods
     */
    protected Sources$GetDirectory(Parcel in) {
        super(in);
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.GetDirectory";
    }

    @Override
    protected final boolean requiresSession() {
        return true;
    }

    @Override
    protected final ArrayList<SourceModel$FileItem> parseList(JsonNode result) {
        // When getArrayNode yields null, an empty list is returned instead of null, so callers can
        // iterate without a null check.
        ArrayNode files = getArrayNode(result, "filelist");
        ArrayList<SourceModel$FileItem> fileItems;
        if (files != null) {
            // Capacity matches the array length, so adding never regrows the list.
            fileItems = new ArrayList<SourceModel$FileItem>(files.size());
            for (int i = 0; i < files.size(); i++) {
                // Each element must be a JSON object; any other node type makes this cast throw
                // ClassCastException.
                final ObjectNode o = (ObjectNode) files.get(i);
                fileItems.add(new SourceModel$FileItem(o));
            }
        } else {
            fileItems = new ArrayList<SourceModel$FileItem>(0);
        }
        return fileItems;
    }
}

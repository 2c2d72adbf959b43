/*
 * Requests "Files.GetSources", which needs a session, and maps each element of the "sources" array
 * in the result to a ListModel$SourceItem, keeping array order. mResult is written to the parcel
 * after the superclass fields.
 */
package jsonrpc.api.call;

import android.os.Parcel;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$SourceItem;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class Files$GetSources extends AbstractCall<ListModel$SourceItem> {
    public final static Creator<Files$GetSources> CREATOR = new FilesGetSourcesCreator();

    @Override
    protected final boolean requiresSession() {
        return true;
    }

    @Override
    protected final ArrayList<ListModel$SourceItem> parseList(JsonNode result) {
        // The array is read from the "sources" field, although the local names say shares. When
        // getArrayNode yields null, an empty list is returned, never null.
        ArrayNode shares = getArrayNode(result, "sources");
        ArrayList<ListModel$SourceItem> shareModels;
        if (shares != null) {
            shareModels = new ArrayList<ListModel$SourceItem>(shares.size());
            for (int i = 0; i < shares.size(); i++) {
                // Each element must be a JSON object, or this cast throws ClassCastException.
                final ObjectNode o = (ObjectNode) shares.get(i);
                shareModels.add(new ListModel$SourceItem(o));
            }
        } else {
            shareModels = new ArrayList<ListModel$SourceItem>(0);
        }
        return shareModels;
    }

    @Override
    public final String getMethodName() {
        return "Files.GetSources";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(mResult, flags);
    }

    /*
     * Parcel methods
     */
    protected Files$GetSources(Parcel in) {
        super(in);
    }
}

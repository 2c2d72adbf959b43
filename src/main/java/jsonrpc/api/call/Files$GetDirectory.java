/*
 * Requests the "Files.GetDirectory" JSON-RPC method, which needs a session, and turns the "files"
 * array of its result into a list of ListModel$FileItem, one per element in array order.
 * Parcelling writes the superclass state and then mResult.
 */
package jsonrpc.api.call;

import android.os.Parcel;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$FileItem;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class Files$GetDirectory extends AbstractCall<ListModel$FileItem> {
    public final static Creator<Files$GetDirectory> CREATOR = new FilesGetDirectoryCreator();

    @Override
    protected final boolean requiresSession() {
        return true;
    }

    @Override
    protected final ArrayList<ListModel$FileItem> parseList(JsonNode result) {
        // When getArrayNode yields null, an empty list is returned instead of null, so callers can
        // iterate without a null check.
        ArrayNode files = getArrayNode(result, "files");
        ArrayList<ListModel$FileItem> items;
        if (files != null) {
            items = new ArrayList<ListModel$FileItem>(files.size());
            for (int i = 0; i < files.size(); i++) {
                // Each element must be a JSON object; any other node type makes this cast throw
                // ClassCastException.
                final ObjectNode o = (ObjectNode) files.get(i);
                items.add(new ListModel$FileItem(o));
            }
        } else {
            items = new ArrayList<ListModel$FileItem>(0);
        }
        return items;
    }

    @Override
    public final String getMethodName() {
        return "Files.GetDirectory";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(mResult, flags);
    }

    protected Files$GetDirectory(Parcel in) {
        super(in);
    }
}

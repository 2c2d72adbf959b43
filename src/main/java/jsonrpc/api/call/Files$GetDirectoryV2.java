/*
 * Requests "Vidonyun.GetDirectory", which needs a session, and reads the result node itself as the
 * array of entries, wrapping each one in a SourceModel$FileItemV2. Unlike the other directory
 * calls here, no field is looked up first.
 */
package jsonrpc.api.call;

import android.os.Parcel;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SourceModel$FileItemV2;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class Files$GetDirectoryV2 extends AbstractCall<SourceModel$FileItemV2> {
    public final static Creator<Files$GetDirectoryV2> CREATOR = new FilesGetDirectoryV2Creator();

    public Files$GetDirectoryV2() {
    }

    protected Files$GetDirectoryV2(Parcel in) {
        super(in);
    }

    @Override
    protected final boolean requiresSession() {
        return true;
    }

    @Override
    protected final ArrayList<SourceModel$FileItemV2> parseList(JsonNode result) {
        ArrayList<SourceModel$FileItemV2> items;
        // Any exception while parsing throws away the items built so far and yields an empty list.
        // For example, a result that is an object rather than an array fails the cast with
        // ClassCastException. A null result also gives an empty list.
        try {
            if (result != null) {
                // The result itself is the array of files
                final ArrayNode files = (ArrayNode) result;
                // Capacity matches the array size, so adding never regrows the list.
                items = new ArrayList<SourceModel$FileItemV2>(files.size());
                for (int i = 0; i < files.size(); i++) {
                    final ObjectNode o = (ObjectNode) files.get(i);
                    items.add(new SourceModel$FileItemV2(o));
                }
            } else {
                items = new ArrayList<SourceModel$FileItemV2>(0);
            }
        }catch (Exception e){
            items = new ArrayList<SourceModel$FileItemV2>(0);
        }
        return items;
    }

    @Override
    public final String getMethodName() {
        return "Vidonyun.GetDirectory";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(mResult, flags);
    }
}

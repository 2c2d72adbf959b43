/*
 * Builds the SelveVel.GetDirectoryV2 call for a directory and mask, and parses the reply's
 * "filelist" array into SourceModel$FileItemV2 entries. The call can be parcelled: CREATOR
 * restores it through the Parcel constructor, and writeToParcel adds the result after the base
 * call's state.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SourceModel$FileItemV2;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

public class SelveVel$GetDirectoryV2 extends AbstractCall<SourceModel$FileItemV2> {

    public static final Parcelable.Creator<SelveVel$GetDirectoryV2> CREATOR = new GetDirectoryV2Creator();

    @Override
    protected final boolean requiresSession() {
        return false;
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.GetDirectoryV2";
    }

    @Override
    protected final ArrayList<SourceModel$FileItemV2> parseList(JsonNode node) {
        ArrayList<SourceModel$FileItemV2> r;
        // A reply without "filelist" gives an empty list. Each element must be a JSON object,
        // because it is cast to ObjectNode before it is wrapped.
        ArrayNode filelist = getArrayNode(node, "filelist");
        if (filelist != null) {
            r = new ArrayList<SourceModel$FileItemV2>(filelist.size());
            for (int i = 0; i < filelist.size(); i++) {
                ObjectNode f = (ObjectNode) filelist.get(i);
                r.add(new SourceModel$FileItemV2(f));
            }
        } else {
            r = new ArrayList<SourceModel$FileItemV2>(0);
        }
        return r;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Unlike GetDirectory, no cast is needed here, so the declared type of mResult already
        // fits writeParcelable.
        dest.writeParcelable(mResult, flags);
    }

    protected SelveVel$GetDirectoryV2(Parcel in) {
        super(in);
    }

    public SelveVel$GetDirectoryV2(String directory, String mask) {
        // The same "directory" and "mask" keys are used as in GetDirectory.
        addParameter("directory", directory);
        addParameter("mask", mask);
    }
}

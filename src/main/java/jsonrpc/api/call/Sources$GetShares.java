/*
 * Keeps the server's array order, one SourceModel$Share per element, and parcels that list after
 * the superclass fields. A public no-argument constructor creates the call, and the Parcel
 * constructor rebuilds it through the superclass.
 */
package jsonrpc.api.call;

import android.os.Parcel;

import java.util.ArrayList;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SourceModel$Share;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Call for "SelveVel.GetShares" that lists the entries of the "shares" array and needs a session.
 */
public class Sources$GetShares extends AbstractCall<SourceModel$Share> {

    public final static Creator<Sources$GetShares> CREATOR = new GetSharesCreator();

    @Override
    public final String getMethodName() {
        return "SelveVel.GetShares";
    }

    @Override
    protected final boolean requiresSession() {
        return true;
    }

    @Override
    protected final ArrayList<SourceModel$Share> parseList(JsonNode result) {
        // When getArrayNode yields null, the result is an empty list, never null.
        ArrayNode shares = getArrayNode(result, "shares");
        ArrayList<SourceModel$Share> shareModels;
        if (shares != null) {
            // Capacity matches the array size, so adding never regrows the list.
            shareModels = new ArrayList<SourceModel$Share>(shares.size());
            for (int i = 0; i < shares.size(); i++) {
                // Each element must be a JSON object, or this cast throws ClassCastException.
                final ObjectNode o = (ObjectNode) shares.get(i);
                shareModels.add(new SourceModel$Share(o));
            }
        } else {
            shareModels = new ArrayList<SourceModel$Share>(0);
        }
        return shareModels;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable(mResult, flags);
    }

    public Sources$GetShares() {
        super();
    }

    /*
     * Parcel methods
     */
    protected Sources$GetShares(Parcel in) {
        super(in);
    }
}

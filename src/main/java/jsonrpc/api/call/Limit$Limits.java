/*
 * Parses the "limits" node of a result into a ListModel$LimitsReturned, yielding null when that
 * node is absent, and needs no session. getMethodName returns null, so no JSON-RPC method name is
 * given here.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$LimitsReturned;

import org.codehaus.jackson.JsonNode;

public class Limit$Limits extends AbstractCall {
    public final static Creator<Limit$Limits> CREATOR = new LimitsCreator();

    @Override
    protected final boolean requiresSession() {
        return false;
    }

    @Override
    protected final Object parseResult(JsonNode result) {
        JsonNode response = parseNode(result, "limits");
        // A null result here also reaches writeToParcel, where writeParcelable records a null
        // entry.
        return response != null ? new ListModel$LimitsReturned(response) : null;
    }

    @Override
    public final String getMethodName() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable((Parcelable) mResult, flags);
    }

    public Limit$Limits() {
        super();
    }
    /*
     * Parcel methods
     */
    protected Limit$Limits(Parcel in) {
        super(in);
    }
}

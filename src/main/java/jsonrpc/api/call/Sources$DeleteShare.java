package jsonrpc.api.call;

import android.os.Parcel;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

/**
 * Call for "SelveVel.DeleteShare" whose result is the "ret" flag, or false when "ret" is absent.
 */
public class Sources$DeleteShare extends AbstractCall {

    public final static Creator<Sources$DeleteShare> CREATOR = new DeleteShareCreator();

    @Override
    protected final Object parseResult(JsonNode result) {
        return result.has("ret") ? Boolean.valueOf(result.get("ret").getBooleanValue()) : Boolean.valueOf(false);
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.DeleteShare";
    }

    @Override
    protected final boolean requiresSession() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // The flag is written as an int after the superclass fields; a null mResult would throw
        // here.
        out.writeInt(((Boolean) mResult).booleanValue() ? 1 : 0);
    }

    /*
     * Parcel methods
     */
    protected Sources$DeleteShare(Parcel in) {
        super(in);
    }
}

package jsonrpc.api.call;

import android.os.Parcel;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

/**
 * Call for "SelveVel.StartScan" whose result is the "ret" flag, or false when "ret" is absent.
 */
public class ScraperCall$StartVideoScan extends AbstractCall {

    public final static Creator<ScraperCall$StartVideoScan> CREATOR = new StartVideoScanCreator();

    @Override
    protected final Object parseResult(JsonNode result) {
        return result.has("ret") ? Boolean.valueOf(result.get("ret").getBooleanValue()) : Boolean.valueOf(false);
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.StartScan";
    }

    @Override
    protected final boolean requiresSession() {
        return false;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Parcelled as 1 or 0 after the superclass fields, or -1 when mResult is null.
        out.writeInt(mResult == null ? -1 : ((Boolean) mResult).booleanValue() ? 1 : 0);
    }

    /*
     * Parcel methods
     */
    protected ScraperCall$StartVideoScan(Parcel in) {
        super(in);
        final int ret = in.readInt();
        mResult = ret < 0 ? null : Boolean.valueOf(ret == 1);
    }
}

package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SourceModel$BaseItem;

import org.codehaus.jackson.JsonNode;

/**
 * Call for "SelveVel.updateShare" that wraps the whole result node in a base item and needs no
 * session.
 */
public class Sources$ModifyShare extends AbstractCall {

    public final static Creator<Sources$ModifyShare> CREATOR = new ModifyShareCreator();

    @Override
    public final String getMethodName() {
        // The method name begins with a lowercase "u", unlike the other SelveVel methods.
        return "SelveVel.updateShare";
    }

    @Override
    protected final boolean requiresSession() {
        return false;
    }

    @Override
    protected final Object parseResult(JsonNode result) {
        return new SourceModel$BaseItem(result);
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable((Parcelable) mResult, flags);
    }

    /*
     * Parcel methods
     */
    protected Sources$ModifyShare(Parcel in) {
        super(in);
    }
}

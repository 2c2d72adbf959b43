/*
 * Parcelling writes the superclass fields and then the parsed SourceModel$BaseItem, cast to
 * Parcelable since this class extends the raw AbstractCall type. The Parcel constructor only calls
 * the superclass constructor, so nothing after the superclass fields is read here.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SourceModel$BaseItem;

import org.codehaus.jackson.JsonNode;

/**
 * Call for "SelveVel.AddShare" that wraps the whole result node in a base item and needs no
 * session.
 */
public class Sources$AddShare extends AbstractCall {

    public final static Creator<Sources$AddShare> CREATOR = new AddShareCreator();

    @Override
    public final String getMethodName() {
        return "SelveVel.AddShare";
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
    protected Sources$AddShare(Parcel in) {
        super(in);
    }
}

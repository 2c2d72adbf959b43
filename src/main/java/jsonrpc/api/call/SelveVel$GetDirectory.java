/*
 * Builds the SelveVel.GetDirectory call for a directory and a file mask, and wraps the reply as a
 * SourceModel$SourceDirectoryResult. The call can also be parcelled on Android. CREATOR rebuilds
 * it through the Parcel constructor, and writeToParcel appends the parsed result after the base
 * state.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SourceModel$SourceDirectoryResult;

import org.codehaus.jackson.JsonNode;

public class SelveVel$GetDirectory extends AbstractCall<SourceModel$SourceDirectoryResult> {

    public static final Parcelable.Creator<SelveVel$GetDirectory> CREATOR = new GetDirectoryCreator();

    @Override
    protected final boolean requiresSession() {
        return false;
    }

    @Override
    public final String getMethodName() {
        return "SelveVel.GetDirectory";
    }

    @Override
    protected final SourceModel$SourceDirectoryResult parseResult(JsonNode node) {
        return node != null ? new SourceModel$SourceDirectoryResult(node) : null;
    }

    protected SelveVel$GetDirectory(Parcel in) {
        super(in);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The result is written after the base call's fields. The cast requires the stored result
        // to implement Parcelable at runtime.
        dest.writeParcelable((Parcelable) mResult, flags);
    }

    public SelveVel$GetDirectory(String directory, String mask) {
        addParameter("directory", directory);
        addParameter("mask", mask);
    }
}

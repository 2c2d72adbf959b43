/*
 * Requests "Files.PrepareDownload" without a session and wraps the whole result node in a
 * Files$PrepareDownload$PrepareDownloadResult. The result is parcelled after the superclass
 * fields, with a cast to Parcelable since this class extends the raw AbstractCall type.
 */
package jsonrpc.api.call;

import android.os.Parcel;
import android.os.Parcelable;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

public class Files$PrepareDownload extends AbstractCall {
    public final static Creator<Files$PrepareDownload> CREATOR = new PrepareDownloadCreator();

    @Override
    protected final boolean requiresSession() {
        return false;
    }

    @Override
    protected final Object parseResult(JsonNode result) {
        return new Files$PrepareDownload$PrepareDownloadResult(result);
    }

    @Override
    public final String getMethodName() {
        return "Files.PrepareDownload";
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeParcelable((Parcelable) mResult, flags);
    }

    /*
     * Parcel methods
     */
    protected Files$PrepareDownload(Parcel in) {
        super(in);
    }
}

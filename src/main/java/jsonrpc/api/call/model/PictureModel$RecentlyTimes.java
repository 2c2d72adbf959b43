/*
 * Pairs a recent-time model with an upload uuid and writes both into a JSON object for the date
 * filters.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;
import jsonrpc.api.call.RecentlyTimes$Model;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class PictureModel$RecentlyTimes extends AbstractModel {

    public final RecentlyTimes$Model model;

    public final String lstUploadUuid;

    public PictureModel$RecentlyTimes(final RecentlyTimes$Model model, final String lstUploadUuid) {
        super();
        this.model = model;
        this.lstUploadUuid = lstUploadUuid;
    }

    @Override
    public final JsonNode toJsonNode() {
        ObjectNode node = nodeFactory.createObjectNode();
        // model must be non-null, since its toJsonNode is called unconditionally; lstUploadUuid is
        // written even when null.
        node.put("model",
                 model.toJsonNode());
        node.put("lstuploaduuid",
                 lstUploadUuid);

        return node;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}

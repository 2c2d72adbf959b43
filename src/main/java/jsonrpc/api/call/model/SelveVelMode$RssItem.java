package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * One RSS item of SelveVel$GetRssItems.
 * Callers read no member; the node from the server is kept as it came and written back as is.
 */
public class SelveVelMode$RssItem extends AbstractModel {
    private final JsonNode node;

    public SelveVelMode$RssItem(JsonNode node) {
        this.node = node;
    }

    @Override
    public final JsonNode toJsonNode() {
        return node;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}

/*
 * Wraps one Integer, "model", which can be rendered as a JSON object with a "model" field or sent
 * through a Parcel.
 */
package jsonrpc.api.call;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;

public class RecentlyTimes$Model extends AbstractModel {

    public static final Creator<RecentlyTimes$Model> CREATOR = new RecentlyTimesModelCreator();

    public final Integer model;

    public RecentlyTimes$Model(final Integer model) {
        this.model = model;
    }

    @Override
    public final JsonNode toJsonNode() {
        final ObjectNode node = objectMapper.createObjectNode();
        // Requires a non-null model, because intValue on null throws NullPointerException.
        node.put("model", model.intValue());
        return node;
    }

    /*
     * Parcel methods.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // writeValue tags the value with its type, so a null model also survives the Parcel round
        // trip and is read back as null.
        out.writeValue(model);
    }

    /**
     * Parcel constructor.
     */
    protected RecentlyTimes$Model(Parcel in) {
        this.model = (Integer) in.readValue(Integer.class.getClassLoader());
    }
}

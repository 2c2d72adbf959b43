/*
 * Reads a drive's size figures and unit from a JSON node into final fields; the total is kept
 * twice, as the int total and the boxed b.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * The space of a drive: b/total and used, c the free part, d/unit the unit ("GB" or "MB").
 */
public class SourceModel$Drivespace extends AbstractModel {
    public final Integer b, c;
    public final int total, used;
    public final String d, unit;

    public SourceModel$Drivespace(final JsonNode node) {
        // Chained assignment: total takes the value first and b gets it boxed from total, so the
        // two always agree.
        b = total = a(node, "total");
        used = a(node, "used");
        c = a(node, "free");
        d = unit = c(node, "unit");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}

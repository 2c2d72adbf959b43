/*
 * Reads the server's upgrade report from a JSON node into final strings, keeping even the download
 * progress as text rather than a number.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * The server upgrade state: h the phase (checkversionfin, download, downloadfin, install...), b its detail, c the changes, d the current and e the new version, f the download progress.
 */
public class SelveVelMode$UpgradeState extends AbstractModel {
    /**
     * h and b exist only as letters, while c, d, e and f each share their value with the named
     * fields changes, currversion, newversion and progress through chained assignment.
     */
    public final String h, b, c, d, e, f;
    public final String changes, currversion, newversion, progress;

    public SelveVelMode$UpgradeState(final JsonNode node) {
        h = c(node, "state");
        b = c(node, "detail");
        c = changes = c(node, "changes");
        d = currversion = c(node, "currversion");
        e = newversion = c(node, "newversion");
        f = progress = c(node, "progress");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}

}

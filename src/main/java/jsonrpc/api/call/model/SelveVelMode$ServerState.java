/*
 * Holds the connection state a server reports, read key by key from a flat JSON node into final
 * fields; every value except the session time stays text, ports included.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * The state a server shows in its QR code: its address, the client and player it serves, its uuid
 * and the session time (0 when the key is missing).
 */
public class SelveVelMode$ServerState extends AbstractModel {
    public final String serverIp, serverPort, clientIp, uuid, playerIp, playerPort;

    public final int sessionTime;

    public SelveVelMode$ServerState(JsonNode node) {
        this.serverIp = c(node, "serverip");
        this.serverPort = c(node, "serverport");
        this.clientIp = c(node, "clientip");
        this.uuid = c(node, "uuid");
        // sessionTime is a primitive int, unlike the string fields, so it can never be null.
        this.sessionTime = a(node, "sessiontime");
        this.playerIp = c(node, "playerip");
        this.playerPort = c(node, "playerport");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}
}

/*
 * Reads a server description from a JSON node into final strings, each read once in the
 * constructor and never written back, since toJsonNode gives no node.
 */
package jsonrpc.api.call.model;

import android.os.Parcel;

import jsonrpc.api.AbstractModel;

import org.codehaus.jackson.JsonNode;

/**
 * The server description: b name, c uuid, d protocol, f service type, g version, h vtx port, i tcp port.
 */
public class SelveVelMode$ServerInfoV2 extends AbstractModel {
    /**
     * d and f exist only as letters and os and buildNumber only as names, so code that needs the
     * protocol, type, OS or build number must use those exact fields.
     */
    public final String b, c, d, f, g, h, i;
    public final String name, uuid, version, os, buildNumber, vtxPort, tcpPort;

    public SelveVelMode$ServerInfoV2(final JsonNode node) {
        b = name = c(node, "name");
        c = uuid = c(node, "uuid");
        d = c(node, "protocol");
        f = c(node, "type");
        g = version = c(node, "version");
        h = vtxPort = c(node, "vtxPort");
        i = tcpPort = c(node, "tcpPort");
        os = c(node, "os");
        buildNumber = c(node, "buildNumber");
    }

    @Override
    public final JsonNode toJsonNode() {
        return null;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {}

}

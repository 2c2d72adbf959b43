/*
 * Passes the player node to NodeModel and adds no fields of its own.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * The "ret" object of SelveVel$GetChannel.
 */
public class SelveVelMode$PlayerInfo extends NodeModel {
    public SelveVelMode$PlayerInfo(JsonNode node) {
        super(node);
    }
}

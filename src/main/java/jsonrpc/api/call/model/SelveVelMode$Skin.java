/*
 * Wraps the JSON node of one skin by passing it unchanged to the NodeModel constructor.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * One skin of SelveVel$GetSkinList.
 */
public class SelveVelMode$Skin extends NodeModel {
    public SelveVelMode$Skin(JsonNode node) {
        super(node);
    }
}

/*
 * Wraps the JSON node of a session subscription result by passing it unchanged to the NodeModel
 * constructor.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * Result of SelveVel$SessionClientSubscribe.
 */
public class SelveVelMode$SubscribeSession extends NodeModel {
    public SelveVelMode$SubscribeSession(JsonNode node) {
        super(node);
    }
}

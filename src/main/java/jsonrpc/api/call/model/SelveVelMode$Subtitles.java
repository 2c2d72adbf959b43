/*
 * Wraps the JSON node of one subtitle entry by passing it unchanged to the NodeModel constructor.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * One subtitle entry of SelveVel$GetSubtitles.
 */
public class SelveVelMode$Subtitles extends NodeModel {
    public SelveVelMode$Subtitles(JsonNode node) {
        super(node);
    }
}

/*
 * Wraps the JSON node of one playlist segment by passing it unchanged to the NodeModel
 * constructor.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * One playlist segment of SelveVel$GetMKUPlaylist.
 */
public class SelveVelMode$TvShowSegment extends NodeModel {
    public SelveVelMode$TvShowSegment(JsonNode node) {
        super(node);
    }
}

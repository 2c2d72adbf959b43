/*
 * Wraps the JSON node of one torrent tracker by passing it unchanged to NodeModel.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * One tracker of SelveVel$GetTorrentTrackers.
 */
public class SelveVelMode$Trackers extends NodeModel {
    public SelveVelMode$Trackers(JsonNode node) {
        super(node);
    }
}

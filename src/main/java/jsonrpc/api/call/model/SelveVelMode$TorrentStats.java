/*
 * Wraps the JSON node of the torrent statistics by passing it unchanged to NodeModel.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * Result of TDDownload.GetTorrentStats.
 */
public class SelveVelMode$TorrentStats extends NodeModel {
    public SelveVelMode$TorrentStats(JsonNode node) {
        super(node);
    }
}

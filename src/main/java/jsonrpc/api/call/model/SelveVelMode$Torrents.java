/*
 * Wraps the JSON node of the torrent list result by passing it unchanged to NodeModel.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * Result of TDDownload.GetTorrents.
 */
public class SelveVelMode$Torrents extends NodeModel {
    public SelveVelMode$Torrents(JsonNode node) {
        super(node);
    }
}

/*
 * Wraps the state node of an RSS item by passing it unchanged to the NodeModel constructor.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * The "state" object of TDDownload.GetRssItemState.
 */
public class SelveVelMode$RssItemState extends NodeModel {
    public SelveVelMode$RssItemState(JsonNode node) {
        super(node);
    }
}

/*
 * Wraps the JSON node of one RSS item by handing it unchanged to the NodeModel constructor.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * One RSS item of SelveVel$GetRssItems.
 */
public class SelveVelMode$RssItem extends NodeModel {
    public SelveVelMode$RssItem(JsonNode node) {
        super(node);
    }
}

/*
 * Passes one feed node to NodeModel and adds no fields of its own.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * One RSS feed of SelveVel$GetRssFeed.
 */
public class SelveVelMode$RssFeed extends NodeModel {
    public SelveVelMode$RssFeed(JsonNode node) {
        super(node);
    }
}

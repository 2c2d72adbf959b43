/*
 * Wraps the JSON node of one tag category by passing it unchanged to NodeModel.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * One tag category of SelveVel$GetTagsOrder.
 */
public class SelveVelMode$TagsOrder extends NodeModel {
    public SelveVelMode$TagsOrder(JsonNode node) {
        super(node);
    }
}

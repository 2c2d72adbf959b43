/*
 * Wraps the JSON node of an added or modified share by passing it unchanged to NodeModel.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * Result of Sources$AddShare and Sources$ModifyShare.
 */
public class SourceModel$BaseItem extends NodeModel {
    public SourceModel$BaseItem(JsonNode node) {
        super(node);
    }
}

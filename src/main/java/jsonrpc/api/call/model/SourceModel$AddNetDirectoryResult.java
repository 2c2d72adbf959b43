/*
 * Wraps the JSON node of an added network directory by passing it unchanged to the NodeModel
 * constructor.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * Result of SelveVel$AddNetDirectory.
 */
public class SourceModel$AddNetDirectoryResult extends NodeModel {
    public SourceModel$AddNetDirectoryResult(JsonNode node) {
        super(node);
    }
}

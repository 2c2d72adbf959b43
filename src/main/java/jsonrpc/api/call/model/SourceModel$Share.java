package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * One share of Sources$GetShares.
 */
public class SourceModel$Share extends NodeModel {
    public SourceModel$Share(JsonNode node) {
        super(node);
    }
}

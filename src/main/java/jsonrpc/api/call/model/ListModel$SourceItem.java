/*
 * Passes the source entry node to NodeModel and adds no fields of its own.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * One entry of the "sources" array of Files.GetSources.
 */
public class ListModel$SourceItem extends NodeModel {
    public ListModel$SourceItem(JsonNode node) {
        super(node);
    }
}

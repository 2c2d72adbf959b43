/*
 * Passes the whole entry node to NodeModel and adds no fields of its own.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * One entry of the "files" array of Files.GetDirectory, or the "filedetails" of Files.GetFileDetails.
 */
public class ListModel$FileItem extends NodeModel {
    public ListModel$FileItem(JsonNode node) {
        super(node);
    }
}

/*
 * Wraps the stream-details node whole in NodeModel, adding no fields or parsing of its own.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * The stream details of a file, as the server sends them.
 */
public class VideoModel$Streams extends NodeModel {
    public VideoModel$Streams(JsonNode node) {
        super(node);
    }
}

/*
 * Passes the resume node to NodeModel and adds no fields of its own.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * The "resume" object of VideoLibrary.GetVideoResume.
 */
public class SelveVelMode$Resume extends NodeModel {
    public SelveVelMode$Resume(JsonNode node) {
        super(node);
    }
}

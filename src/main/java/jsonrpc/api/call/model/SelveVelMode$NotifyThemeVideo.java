/*
 * Passes one theme video node to NodeModel and adds no fields of its own.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * One theme video of SelveVel$GetNotifyThemeVideo.
 */
public class SelveVelMode$NotifyThemeVideo extends NodeModel {
    public SelveVelMode$NotifyThemeVideo(JsonNode node) {
        super(node);
    }
}

/*
 * Passes the welcome screen node to NodeModel and adds no fields of its own.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * The "value" object of TheaterBar.GetNotifyWelcomeUI.
 */
public class SelveVelMode$NotifyWelcomeUI extends NodeModel {
    public SelveVelMode$NotifyWelcomeUI(JsonNode node) {
        super(node);
    }
}

/*
 * Passes one text advertisement node to NodeModel and adds no fields of its own.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * One text advertisement of SelveVel$GetNotifyTxtAD.
 */
public class SelveVelMode$NotifyTxtAD extends NodeModel {
    public SelveVelMode$NotifyTxtAD(JsonNode node) {
        super(node);
    }
}

/*
 * Passes the client node to NodeModel and picks out no fields of its own.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * The "client" object of TheaterBar$GetClientInfo.
 */
public class ClientInfoModel extends NodeModel {
    public ClientInfoModel(JsonNode node) {
        super(node);
    }
}

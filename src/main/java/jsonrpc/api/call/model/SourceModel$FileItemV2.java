package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * One file entry of Files$GetDirectoryV2 and SelveVel$GetDirectoryV2.
 */
public class SourceModel$FileItemV2 extends NodeModel {
    public SourceModel$FileItemV2(JsonNode node) {
        super(node);
    }
}

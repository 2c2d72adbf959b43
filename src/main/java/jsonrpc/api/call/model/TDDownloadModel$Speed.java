/*
 * Wraps the settings node of the download setting mode by passing it unchanged to NodeModel.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * The "settings" object of SelveVelMode$DownloadSettingMode.
 */
public class TDDownloadModel$Speed extends NodeModel {
    public TDDownloadModel$Speed(JsonNode node) {
        super(node);
    }
}

/*
 * Wraps the JSON node of one scraper module by passing it unchanged to the NodeModel constructor.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * One scraper module of SelveVel$GetScraperModules.
 */
public class SelveVelMode$ScraperModules extends NodeModel {
    public SelveVelMode$ScraperModules(JsonNode node) {
        super(node);
    }
}

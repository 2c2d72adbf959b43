/*
 * Wraps the total node of the scraper state by passing it unchanged to the NodeModel constructor.
 */
package jsonrpc.api.call.model;

import jsonrpc.api.NodeModel;

import org.codehaus.jackson.JsonNode;

/**
 * The "total" object of SelveVel.GetCurrentScraperState.
 */
public class SelveVelMode$ScraperState extends NodeModel {
    public SelveVelMode$ScraperState(JsonNode node) {
        super(node);
    }
}

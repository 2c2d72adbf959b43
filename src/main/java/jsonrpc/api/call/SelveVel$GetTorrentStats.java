/*
 * Wraps the TDDownload.GetTorrentStats reply as a single SelveVelMode$TorrentStats, handing the
 * whole result node to its constructor.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$TorrentStats;

import org.codehaus.jackson.JsonNode;

public class SelveVel$GetTorrentStats extends AbstractCall<SelveVelMode$TorrentStats> {

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    protected final SelveVelMode$TorrentStats parseResult(final JsonNode jsonNode) {
        // The node is passed unchecked, and reading its fields is left to the model constructor.
        return new SelveVelMode$TorrentStats(jsonNode);
    }

    @Override
    public final String getMethodName() {
        return "TDDownload.GetTorrentStats";
    }

}

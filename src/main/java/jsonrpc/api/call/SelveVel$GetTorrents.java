/*
 * Returns the TDDownload.GetTorrents reply as one SelveVelMode$Torrents object rather than a list.
 * isList is false, and parseResult hands the entire result node to the model.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.SelveVelMode$Torrents;

import org.codehaus.jackson.JsonNode;

public class SelveVel$GetTorrents extends  AbstractCall<SelveVelMode$Torrents> {

    @Override
    protected final boolean isList() {
        return false;
    }

    @Override
    protected final SelveVelMode$Torrents parseResult(final JsonNode jsonNode) {
        return new SelveVelMode$Torrents(jsonNode);
    }

    @Override
    public final String getMethodName() {
        return "TDDownload.GetTorrents";
    }

}

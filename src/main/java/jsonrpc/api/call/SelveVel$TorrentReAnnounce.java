/*
 * Describes the JSON-RPC call TDDownload.TorrentReAnnounce, which needs no session, and reads a
 * boolean out of its reply.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;

import org.codehaus.jackson.JsonNode;

/**
 * TDDownload.TorrentReAnnounce
 *
 */
public class SelveVel$TorrentReAnnounce extends AbstractCall {

    @Override
    final protected boolean requiresSession() {
        return false;
    }

    @Override
    final public String getMethodName() {
        return "TDDownload.TorrentReAnnounce";
    }

    @Override
    final protected Object parseResult(final JsonNode result) {
        // A reply without a "ret" field yields null rather than false, so callers can tell a
        // missing answer from a negative one.
        return result.has("ret") ? result.get("ret").getBooleanValue() : null;
    }
}

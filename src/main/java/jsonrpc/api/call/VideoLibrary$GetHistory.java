/*
 * Single-object call whose only parameter, limits, is optional; the whole result goes to
 * HistoryRecordsResult.
 */
package jsonrpc.api.call;

import jsonrpc.api.AbstractCall;
import jsonrpc.api.call.model.ListModel$Limits;
import jsonrpc.api.result.HistoryRecordsResult;

import org.codehaus.jackson.JsonNode;

/**
 * The play history, newest first: {limits, records:[...]}.
 */
public class VideoLibrary$GetHistory extends AbstractCall<HistoryRecordsResult> {

    public VideoLibrary$GetHistory(ListModel$Limits limits) {
        // A null limits sends no params member at all.
        addParameter("limits", limits);
    }

    @Override
    public final String getMethodName() {
        return "VideoLibrary.GetHistory";
    }

    @Override
    protected final HistoryRecordsResult parseResult(JsonNode node) {
        return new HistoryRecordsResult(node);
    }
}

/*
 * Parses "records" into history entries and pages them through PagedResult.
 */
package jsonrpc.api.result;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$HistoryRecord;

import org.codehaus.jackson.JsonNode;

/**
 * A page of the play history ("records"); records is the same list as items.
 */
public class HistoryRecordsResult extends PagedResult<VideoModel$HistoryRecord> {
	public final List<VideoModel$HistoryRecord> records;

	public HistoryRecordsResult(JsonNode result) {
		super(result, VideoModel$HistoryRecord.parseList(result, "records"));
		// The same list object, not a copy; reassigning items later leaves records on the old
		// list.
		records = items;
	}
}

/*
 * Subclasses parse their array and pass the list in; the constructor then fills start, end and
 * total.
 */
package jsonrpc.api.result;

import java.util.List;

import org.codehaus.jackson.JsonNode;

/**
 * One page of a list answer {limits:{start, end, total}, <key>:[...]}: start and end of the page
 * and the total number of items on the server. Without limits the page is the whole list.
 */
public abstract class PagedResult<T> {
	public int start, end, total;
	public List<T> items;

	protected PagedResult(JsonNode result, List<T> items) {
		this.items = items;
		final JsonNode limits = result == null ? null : result.get("limits");
		if (limits == null) {
			// start stays 0, so 12 parsed items give start 0, end 12 and total 12; items must not
			// be null on this path.
			end = total = items.size();
		} else {
			start = limits.path("start").asInt();
			end = limits.path("end").asInt();
			total = limits.path("total").asInt();
		}
	}
}

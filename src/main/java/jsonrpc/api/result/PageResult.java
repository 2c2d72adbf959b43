/*
 * Builds picture entries from the "pictures" array with its own parser and pages them through
 * PagedResult.
 */
package jsonrpc.api.result;

import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.PictureModel$PictureDetailsV2;

import org.codehaus.jackson.JsonNode;

/**
 * A page of pictures (PictureLibrary.GetPicturesV2: "pictures").
 */
public class PageResult extends PagedResult<PictureModel$PictureDetailsV2> {

	public PageResult(JsonNode result) {
		super(result, parse(result));
	}

	private static List<PictureModel$PictureDetailsV2> parse(JsonNode result) {
		final List<PictureModel$PictureDetailsV2> list = new ArrayList<PictureModel$PictureDetailsV2>();
		// A null result, a missing key or a non-array all give an empty list; with no limits
		// either, PagedResult then sets end and total to 0.
		final JsonNode array = result == null ? null : result.get("pictures");
		if (array != null && array.isArray()) {
			for (JsonNode item : array) {
				list.add(new PictureModel$PictureDetailsV2(item));
			}
		}
		return list;
	}
}

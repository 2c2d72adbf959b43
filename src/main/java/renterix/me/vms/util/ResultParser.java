/*
 * Joins the words of one recognition result held as JSON text.
 */
package renterix.me.vms.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the text out of one speech recognition result in its JSON form: the words are the first
 * candidate ("cw"[0]."w") of each entry of "ws", joined in order.
 */
public final class ResultParser {

	private ResultParser() {
	}

	/**
	 * The recognised text; text that is not such a JSON object gives "".
	 */
	public static String parse(String json) {
		StringBuilder text = new StringBuilder();
		try {
			JSONArray words = new JSONObject(json).getJSONArray("ws");
			for (int i = 0; i < words.length(); i++) {
				JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
				// Only the first candidate of each entry is taken; an entry without "cw", or with
				// an empty one, throws and ends the loop, and the text gathered so far is still
				// returned.
				text.append(candidates.getJSONObject(0).getString("w"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return text.toString();
	}
}

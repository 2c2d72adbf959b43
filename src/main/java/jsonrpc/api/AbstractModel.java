/*
 * Turns members of a server JSON node into Java values with fixed defaults, so a missing key is
 * never an error for a model. Every parse helper goes through value(), which maps both an absent
 * key and JSON null to null before the default is chosen.
 */
package jsonrpc.api;

import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Base of the models exchanged with the server: built from a JSON node with the parse helpers
 * below (each gives a default when the key is missing) and written back by toJsonNode().
 * The one-letter helpers are the short names that part of the models uses for the same helpers.
 */
public abstract class AbstractModel implements Parcelable {

	/**
	 * One mapper, shared under three names, creates the nodes that toJsonNode builds.
	 */
	protected static final ObjectMapper nodeFactory = new ObjectMapper();
	protected static final ObjectMapper objectMapper = nodeFactory;
	protected static final ObjectMapper a = nodeFactory;

	public abstract JsonNode toJsonNode();

	private static JsonNode value(JsonNode node, String key) {
		if (node == null) {
			return null;
		}
		final JsonNode v = node.get(key);
		// A JSON null counts as missing, so {"k":null} and {} give the same default.
		return v == null || v.isNull() ? null : v;
	}

	protected static String parseString(JsonNode node, String key) {
		final JsonNode v = value(node, key);
		// Numbers come back as text; for example, 42 gives "42". A missing key gives null, unlike
		// the numeric helpers.
		return v == null ? null : v.isTextual() ? v.getTextValue() : v.asText();
	}

	protected static Integer parseInt(JsonNode node, String key) {
		final JsonNode v = value(node, key);
		// A missing key gives 0, not null; text such as "12" is parsed to 12.
		return v == null ? 0 : v.isTextual() ? Integer.valueOf(v.asInt()) : Integer.valueOf(v.getIntValue());
	}

	protected static Long parseLong(JsonNode node, String key) {
		final JsonNode v = value(node, key);
		return v == null ? 0L : v.asLong();
	}

	protected static Boolean parseBoolean(JsonNode node, String key) {
		final JsonNode v = value(node, key);
		// A missing key gives false; JSON true or the text "true" gives true.
		return v != null && v.asBoolean();
	}

	protected static Double parseDouble(JsonNode node, String key) {
		final JsonNode v = value(node, key);
		return v == null ? 0.0 : v.asDouble();
	}

	protected static List<String> parseStringArray(JsonNode node, String key) {
		final JsonNode v = value(node, key);
		final List<String> list = new ArrayList<String>();
		// The list is never null: a missing or non-array value gives an empty list. Numbers become
		// text, so [1,"a"] gives ["1","a"].
		if (v != null && v.isArray()) {
			for (JsonNode item : v) {
				list.add(item.asText());
			}
		}
		return list;
	}

	protected static List<Integer> parseIntegerList(JsonNode node, String key) {
		final JsonNode v = value(node, key);
		final List<Integer> list = new ArrayList<Integer>();
		if (v != null && v.isArray()) {
			for (JsonNode item : v) {
				list.add(item.asInt());
			}
		}
		return list;
	}

	/** A value kept as JSON text (an object is written out, a string is taken as it is). */
	protected static String parseJson(JsonNode node, String key) {
		final JsonNode v = value(node, key);
		// For example, {"a":1} gives the text {"a":1}, while "x" gives x without quotes.
		return v == null ? null : v.isTextual() ? v.getTextValue() : v.toString();
	}

	protected static Integer a(JsonNode node, String key) {
		// Same as parseInt, including the default of 0.
		return parseInt(node, key);
	}

	protected static Long b(JsonNode node, String key) {
		return parseLong(node, key);
	}

	protected static String c(JsonNode node, String key) {
		return parseString(node, key);
	}

	protected static Boolean d(JsonNode node, String key) {
		return parseBoolean(node, key);
	}

	protected static Double e(JsonNode node, String key) {
		return parseDouble(node, key);
	}

	protected static List<String> g(JsonNode node, String key) {
		return parseStringArray(node, key);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}

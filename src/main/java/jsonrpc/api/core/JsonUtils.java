/*
 * Parses JSON text with one shared ObjectMapper built once; malformed text comes out as an
 * IOException from readTree.
 */
package jsonrpc.api.core;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Parses JSON text into a tree.
 */
public final class JsonUtils {

	private static final ObjectMapper MAPPER = new ObjectMapper();

	private JsonUtils() {
	}

	public static JsonNode parse(String json) throws IOException {
		return MAPPER.readTree(json);
	}
}

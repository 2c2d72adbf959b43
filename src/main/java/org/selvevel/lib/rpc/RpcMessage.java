/*
 * Base for JSON-RPC messages. Each instance owns its own mapper and root node, and subclasses
 * supply the method name and the reply parsing. createParams and createResult stamp the envelope
 * with a new random id. handleResponse reads incoming text, takes its id and passes the node under
 * the given key to parseResult.
 */
package org.selvevel.lib.rpc;

import java.io.IOException;
import java.util.Random;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

public abstract class RpcMessage {

	protected RpcMessage() {
		super();
	}

	/**
	 * One generator is shared by all instances and seeded from the current time.
	 */
	private static final Random random = new Random(System.currentTimeMillis());
	public final ObjectMapper mapper = new ObjectMapper();
	public ObjectNode root;
	public String requestId;

	{
		root = mapper.createObjectNode();
		requestId = "1";
	}

	protected abstract String getMethodName();

	protected final ObjectNode createParams() {
		requestId = String.valueOf(random.nextLong());
		return getOrAddNode("params", "request");
	}

	protected final ObjectNode createResult() {
		requestId = String.valueOf(random.nextLong());
		return getOrAddNode("result", "info");
	}

	private ObjectNode getOrAddNode(final String key, final String type) {
		ObjectNode node = null;
		root.put("jsonrpc", "2.0");
		root.put("id", requestId);
		root.put("method", getMethodName());
		root.put("type", type);
		// Reusing an existing child keeps the values subclasses already put there when the
		// envelope is built more than once.
		if (root.has(key)) {
			node = (ObjectNode) root.get(key);
		} else {
			node = mapper.createObjectNode();
			root.put(key, node);
		}
		return node;
	}

	public final void handleResponse(final String msg, final String type) {
		try {
			ObjectNode rootNode = (ObjectNode) mapper.readTree(msg.toString());
			requestId = rootNode.get("id").getTextValue();
			// Without a node under type, parseResult is skipped; an IOException while reading
			// leaves every field unchanged.
			JsonNode resultNode = rootNode.has(type) ? rootNode.get(type) : null;
			if (resultNode != null) {
				parseResult(resultNode);
			}
		} catch (IOException e) {
		}
	}

	public abstract void parseResult(final JsonNode result);
}

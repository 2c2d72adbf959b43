/*
 * Wraps a server node unchanged; toJsonNode returns that same instance, so any change made to it
 * also reaches the model.
 */
package jsonrpc.api;

import android.os.Parcel;

import org.codehaus.jackson.JsonNode;

/**
 * A model whose callers read no member: the node from the server is kept as it came and written
 * back as is.
 */
public abstract class NodeModel extends AbstractModel {
	private final JsonNode node;

	protected NodeModel(JsonNode node) {
		this.node = node;
	}

	@Override
	public final JsonNode toJsonNode() {
		return node;
	}

	@Override
	public void writeToParcel(Parcel parcel, int flags) {}
}

/*
 * Each subclass names a method and adds its parameters in its own constructor, after the base has
 * built the envelope with an id that increases across the process. When the reply arrives,
 * setResponse routes its result member to parseList or parseResult, as isList says. getResult and
 * getResults can then read either shape. Only the request survives parcelling, not the parsed
 * results.
 */
package jsonrpc.api;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.JsonNodeFactory;
import org.codehaus.jackson.node.ObjectNode;

/**
 * Base of every JSON-RPC call: builds the request object ({jsonrpc, id, method, params}) and
 * turns the "result" member of the server's response into T (or a list of T).
 */
public abstract class AbstractCall<T> implements Parcelable {

	/**
	 * One shared factory builds the request nodes of every call.
	 */
	protected static final JsonNodeFactory OM = JsonNodeFactory.instance;
	/**
	 * Last id handed out; it is read and bumped only inside nextId, so the first call built gets
	 * 1.
	 */
	private static int sId = 0;

	/** The request sent to the server; null for calls that only parse (no method name). */
	public final ObjectNode request;

	protected T mResult;
	protected ArrayList<T> mResults;

	protected AbstractCall() {
		// getMethodName runs here, before the subclass constructor body, so it must return a
		// constant that needs no subclass field.
		final String method = getMethodName();
		if (method == null) {
			request = null;
			return;
		}
		request = OM.objectNode();
		request.put("jsonrpc", "2.0");
		// Each call built in this process gets a different id; for example, the third call built
		// gets 3.
		request.put("id", nextId());
		request.put("method", method);
	}

	protected AbstractCall(Parcel in) {
		ObjectNode node = null;
		// Reads what writeToParcel wrote: the request as JSON text, or null.
		final String json = in.readString();
		if (json != null) {
			try {
				node = (ObjectNode) new ObjectMapper().readTree(json);
			} catch (IOException e) {
				// Unparseable text leaves the call without a request, the same as a call with no
				// method.
				node = null;
			}
		}
		request = node;
	}

	/**
	 * Synchronized so that calls built on different threads never share an id.
	 */
	private static synchronized int nextId() {
		return ++sId;
	}

	/** The JSON-RPC method, e.g. "SelveVel.LogIn". */
	public abstract String getMethodName();

	/** Whether the server wants a logged-in client for this call. */
	protected boolean requiresSession() {
		return true;
	}

	/** Whether the result is parsed by {@link #parseList} rather than {@link #parseResult}. */
	protected boolean isList() {
		return false;
	}

	/** Whether the call expects no answer. */
	protected boolean isNotification() {
		return false;
	}

	protected T parseResult(JsonNode node) {
		return null;
	}

	protected ArrayList<T> parseList(JsonNode node) {
		return null;
	}

	/** Hands the "result" member of the whole response to the parser chosen by isList(). */
	public void setResponse(JsonNode response) {
		// A null response still reaches the parser, with a null node, and the parser decides what
		// that means.
		final JsonNode result = response == null ? null : response.get("result");
		if (isList()) {
			mResults = parseList(result);
		} else {
			mResult = parseResult(result);
		}
	}

	/** The single result, or the first element of a list result. */
	public T getResult() {
		// With only a list, such as [a, b], this gives a; with an empty or absent list it returns
		// mResult, which is null.
		if (mResult == null && mResults != null && !mResults.isEmpty()) {
			return mResults.get(0);
		}
		return mResult;
	}

	/** The list result, or the single result wrapped in a one-element list. */
	public ArrayList<T> getResults() {
		// A new list is made on each call, so changes to it do not reach the call.
		if (mResults == null && mResult != null) {
			final ArrayList<T> list = new ArrayList<T>(1);
			list.add(mResult);
			return list;
		}
		return mResults;
	}

	private ObjectNode getParameters() {
		// The params object is created on the first non-null parameter, so a call with none sends
		// no params member.
		ObjectNode params = (ObjectNode) request.get("params");
		if (params == null) {
			params = request.putObject("params");
		}
		return params;
	}

	protected void addParameter(String name, String value) {
		// A null value is skipped, not sent as JSON null, so optional parameters can be passed as
		// null.
		if (value != null) {
			getParameters().put(name, value);
		}
	}

	protected void addParameter(String name, Integer value) {
		if (value != null) {
			getParameters().put(name, value);
		}
	}

	protected void addParameter(String name, Boolean value) {
		if (value != null) {
			getParameters().put(name, value);
		}
	}

	protected void addParameter(String name, AbstractModel value) {
		if (value != null) {
			// A model is sent as the node that its toJsonNode returns.
			getParameters().put(name, value.toJsonNode());
		}
	}

	protected void addParameter(String name, List<? extends AbstractModel> values) {
		if (values != null) {
			// An empty list still sends an empty array; a null list sends nothing.
			final ArrayNode array = getParameters().putArray(name);
			for (AbstractModel item : values) {
				array.add(item.toJsonNode());
			}
		}
	}

	/** The array under key, or null when the parent or the key is missing or no array. */
	protected static ArrayNode getArrayNode(JsonNode node, String key) {
		if (node == null) {
			return null;
		}
		final JsonNode child = node.get(key);
		return child != null && child.isArray() ? (ArrayNode) child : null;
	}

	protected static JsonNode parseNode(JsonNode node, String key) {
		return node == null ? null : node.get(key);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only the request is written. mResult and mResults are not, so a rebuilt call has no
		// result until setResponse runs again.
		dest.writeString(request == null ? null : request.toString());
	}
}

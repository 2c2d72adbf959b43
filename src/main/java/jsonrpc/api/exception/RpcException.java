/*
 * Carries the server's numeric error code beside the message; JsonRpcClient reads both from the
 * reply's "error" object.
 */
package jsonrpc.api.exception;

/**
 * The server answered a call with a JSON-RPC "error" member.
 */
public class RpcException extends Exception {

	private static final long serialVersionUID = 1L;

	private final int code;

	public RpcException(int code, String message) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}

/*
 * Kept separate from RpcException so callers can tell a failed exchange from a server error; ping
 * wraps an RpcException in it.
 */
package jsonrpc.api.exception;

/**
 * The server could not be reached or its answer could not be read (transport failure).
 */
public class ApiException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApiException(String message) {
		super(message);
	}

	public ApiException(String message, Throwable cause) {
		super(message, cause);
	}
}

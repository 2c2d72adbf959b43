/*
 * Thrown by JsonRpcClient for a connect or read timeout; as a SocketTimeoutException it is also an
 * IOException.
 */
package jsonrpc.api.client;

import java.net.SocketTimeoutException;

/**
 * The server did not answer a call in time.
 */
public class RequestTimeoutException extends SocketTimeoutException {

	private static final long serialVersionUID = 1L;

	public RequestTimeoutException(String message) {
		super(message);
	}
}

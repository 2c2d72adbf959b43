/*
 * Only forces the JsonRpcClient singleton into existence; no server or user is set here.
 */
package jsonrpc.api.setup;

import jsonrpc.api.client.JsonRpcClient;

/**
 * Prepares the client layer when the app starts.
 */
public final class ApiSetup {

	private ApiSetup() {
	}

	public static void init() {
		JsonRpcClient.getInstance();
	}
}

/*
 * Both calls take a path and declare IOException, ApiException and RpcException. One returns a
 * String, the other a ChannelListResult.
 */
package renterix.me.vms.lib.api;

import java.io.IOException;

public interface ResourceService extends BaseService {
	String getChannelPlayUrl(final String path) throws IOException,
			jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	jsonrpc.api.result.ChannelListResult getChannels(final String path) throws IOException,
			jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;
}

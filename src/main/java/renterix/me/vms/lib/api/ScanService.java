/*
 * countScanned and listScanned share connectType, client id, name and three string filter lists.
 * The count also takes an existIndex flag, the list an int id. Both declare IOException,
 * ApiException and RpcException, while clearIds declares none.
 */
package renterix.me.vms.lib.api;

import java.io.IOException;
import java.util.List;

import renterix.me.vms.lib.model.VmsDevice;

public interface ScanService extends BaseService{
	
	int countScanned(
			int connectType, String clientId,
			List<String> originFilters, List<String> typeFilters,
			List<String> episodFilters, boolean existIndex, String name)
			throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	List<VmsDevice> listScanned(
			int connectType, String clientId, int id, List<String> originFilters,
			List<String> typeFilters, List<String> episodFilters, String name)
			throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;
	
	/**
	 * Clears the pending album ids; with keepAlbums false, the albums they name are dropped too.
	 */
	void clearIds(boolean keepAlbums);
}

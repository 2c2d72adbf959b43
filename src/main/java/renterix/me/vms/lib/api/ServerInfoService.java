package renterix.me.vms.lib.api;

import java.io.IOException;

import jsonrpc.api.call.model.SelveVelMode$ServerInfoV2;
import renterix.me.model.Server;
import renterix.me.vms.lib.exception.StorageException;

/**
 * Server information, version and path lookup.
 */
public interface ServerInfoService extends BaseService{
	
	SelveVelMode$ServerInfoV2 getServerInfo(String clientId, int connectType, String ip) throws IOException,jsonrpc.api.exception.ApiException;
	
	String getServerName(String serverName, int connectType)
            throws IOException, jsonrpc.api.exception.ApiException;
	
	/**
	 * queryPath and resolvePath share a signature; they must not be mixed up.
	 */
	String queryPath(String serverName, int connectType,
            String path) throws IOException, jsonrpc.api.exception.ApiException;
	
	String resolvePath(String serverName, int connectType,
            String path) throws IOException, jsonrpc.api.exception.ApiException;
	
	/**
	 * Unlike the other calls, this takes a Server record and fails with StorageException.
	 */
	boolean checkAccess(Server server) throws IOException, StorageException;

}

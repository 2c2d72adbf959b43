package renterix.me.vms.lib.api;

import java.io.IOException;

import jsonrpc.api.call.model.SelveVelMode$ServerInfoV2;
import renterix.me.model.Server;
import renterix.me.vms.lib.exception.StorageException;

/**
 * Server information, version and path lookup.
 */
public interface ServerInfoService extends BaseService{
	
	SelveVelMode$ServerInfoV2 getServerInfo(String clientId, int connectType, String ip) throws IOException,jsonrpc.api.b.a_2;
	
	String getServerVersion(String serverName, int connectType)
            throws IOException, jsonrpc.api.b.a_2;
	
	/**
	 * queryPath and resolvePath share a signature; they must not be mixed up.
	 */
	String queryPath(String serverName, int connectType,
            String path) throws IOException, jsonrpc.api.b.a_2;
	
	String resolvePath(String serverName, int connectType,
            String path) throws IOException, jsonrpc.api.b.a_2;
	
	/**
	 * Unlike the other calls, this takes a Server record and fails with StorageException.
	 */
	boolean checkServer(Server server) throws IOException, StorageException;

}

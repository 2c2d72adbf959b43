/*
 * Four lookups declare IOException and ApiException, and none of the calls declare RpcException.
 * getServerInfo is keyed by client id, connectType and ip. getServerName takes a server name and
 * connectType. checkAccess takes a whole Server and declares StorageException instead of
 * ApiException.
 */
package renterix.me.vms.lib.api;

import java.io.IOException;

import jsonrpc.api.call.model.SelveVelMode$ServerInfoV2;
import renterix.me.model.Server;
import renterix.me.vms.lib.exception.StorageException;

public interface ServerInfoService extends BaseService{
	
	SelveVelMode$ServerInfoV2 getServerInfo(String clientId, int connectType, String ip) throws IOException,jsonrpc.api.exception.ApiException;
	
	String getServerName(String serverName, int connectType)
            throws IOException, jsonrpc.api.exception.ApiException;
	
	/**
	 * getServerUrl (log out) and getServerVersion (heartbeat) share a signature; they must not be mixed up.
	 */
	String getServerUrl(String serverName, int connectType,
            String path) throws IOException, jsonrpc.api.exception.ApiException;
	
	String getServerVersion(String serverName, int connectType,
            String path) throws IOException, jsonrpc.api.exception.ApiException;
	
	/**
	 * The only call here declaring StorageException, the same checked type as
	 * LogService.queryRecords.
	 */
	boolean checkAccess(Server server) throws IOException, StorageException;

}

/*
 * Declares log and file-listing calls against a server. getPackageLog takes no arguments, while
 * fetchPackageInfo and getFileItems name a connectType and a client id in each call. getFileItems
 * also takes a server name.
 */
package renterix.me.vms.lib.api;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.SourceModel$FileItem;
import jsonrpc.api.call.model.SelveVelMode$PackageLogModel;
import renterix.me.model.Server;
import renterix.me.vms.lib.exception.StorageException;
import renterix.me.vms.lib.model.FileList;
import renterix.me.vms.lib.model.ServerFile;

public interface LogService extends BaseService{
	
	SelveVelMode$PackageLogModel getPackageLog()
    throws IOException,
    jsonrpc.api.exception.ApiException,
    jsonrpc.api.exception.RpcException;
	
	/**
	 * The result is a FileList from this library's model package, not a jsonrpc model like
	 * getFileItems returns.
	 */
	FileList fetchPackageInfo(final String name, final String path,
            final int connectType, String clientId) throws IOException,
            jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;
	
	List<SourceModel$FileItem> getFileItems(
            final String serverName, final String name, final String path,
            final int connectType, final String clientId) throws IOException, jsonrpc.api.exception.ApiException,
            jsonrpc.api.exception.RpcException;
	
	/**
	 * queryRecords takes a whole Server plus int sortMode and start values. It declares
	 * IOException and StorageException instead of the jsonrpc exceptions, so callers handle a
	 * different set of failures.
	 */
	List<ServerFile> queryRecords(Server server,
			String clientId, int sortMode, int start, String name)
			throws IOException, StorageException;

}

/*
 * Declares library calls keyed by an int info id, plus a listing by client id. All three declare
 * IOException, ApiException and RpcException. setLibraryEnabled takes a name besides the id and
 * returns a boolean.
 */
package renterix.me.vms.lib.api;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;

public interface LibraryService extends BaseService{
	
	boolean setLibraryEnabled(int infoId, String name) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	List<SelveVelMode$MediaLibrary> listLibraries(String clientId) throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	boolean isLibraryEnabled(int infoId) throws IOException,
    jsonrpc.api.exception.ApiException,
    jsonrpc.api.exception.RpcException;
}

package renterix.me.vms.lib.api;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;

/**
 * Manages server media libraries by infoId.
 */
public interface LibraryService extends BaseService{
	
	boolean renameLibrary(int infoId, String name) throws IOException, jsonrpc.api.b.a_2, jsonrpc.api.b.g;

	List<SelveVelMode$MediaLibrary> getLibraries(String clientId) throws IOException, jsonrpc.api.b.a_2, jsonrpc.api.b.g;

	boolean deleteLibrary(int infoId) throws IOException,
    jsonrpc.api.b.a_2,
    jsonrpc.api.b.g;
}

/*
 * Declares subtitle calls. downloadSubtitle returns a String for a path, connectType, int type,
 * video id, language and file identifiers. searchSubtitles and listOnlineSubtitles return model
 * lists keyed by language and video id. All three declare IOException, ApiException and
 * RpcException.
 */
package renterix.me.vms.lib.api;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.call.model.SelveVelMode$AudioAndSubitlePre;
import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitle;
import jsonrpc.api.call.model.SelveVelMode$OnlineSubtitleList;

public interface SubtitleService extends BaseService{
	
	String downloadSubtitle(String path, int connectType, int type, int videoId,
			String language, String fileIndex, String subtitleId,
			String fileName) throws IOException, jsonrpc.api.exception.ApiException,
			jsonrpc.api.exception.RpcException;

	List<SelveVelMode$OnlineSubtitle> searchSubtitles(String language, int videoId, String fileName)
			throws IOException, jsonrpc.api.exception.ApiException, jsonrpc.api.exception.RpcException;

	List<SelveVelMode$OnlineSubtitleList> listOnlineSubtitles(String language, int connectType, int size,
			int videoId, String path, String rootPath) throws IOException, jsonrpc.api.exception.ApiException,
			jsonrpc.api.exception.RpcException;

	/**
	 * prepareMedia declares only ApiException, so IOException and RpcException need no handling at
	 * its call sites.
	 */
	SelveVelMode$AudioAndSubitlePre prepareMedia(String fileName, String language, int videoId, String host, String hash,
			String rootPath, String clientId) throws jsonrpc.api.exception.ApiException;

}

/*
 * Runs the picture-backup JSON-RPC calls against an explicit server and port: checking an upload
 * list, reading the backup root folder in two request versions, and setting the root folder to
 * start a backup. Each method first checks connectivity, builds its call, sends it with a null
 * username and parses the reply. Three of the four add the address from
 * AddressValidator.getAddress. Unlike the other RPC classes here, none of them throws: a
 * NetworkException, IOException, ApiException or RpcException is printed and becomes null or
 * false.
 */
package renterix.me.vms.lib.remote;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.util.List;

import jsonrpc.api.AbstractModel;
import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.call.PictureLibrary$CheckUploadListV2;
import jsonrpc.api.call.PictureLibrary$GetPictureRootFolder;
import jsonrpc.api.call.PictureLibrary$GetPictureRootFolderV2;
import jsonrpc.api.call.PictureLibrary$SetPictureRootFolderV2;
import jsonrpc.api.call.model.PictureModel$BackupRootFile;
import jsonrpc.api.call.model.PictureModel$PicUploadDetail;

import org.codehaus.jackson.node.ObjectNode;

import renterix.me.vms.lib.api.BackupService;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.util.AddressValidator;
import renterix.me.vms.lib.util.NetworkUtils;

public final class PictureLibraryRpc extends ApiImplBase implements
		BackupService {

	public PictureLibraryRpc(Context context) {
		super(context);
	}

	@Override
	public List<PictureModel$PicUploadDetail> listUploadDetails(String startTime,
                                                                List<AbstractModel> abstractModels, String serverName,
                                                                int port) {
		ObjectNode result = null;
		PictureLibrary$CheckUploadListV2 method = null;
		List<PictureModel$PicUploadDetail> values = null;
		try {
			// The connectivity check runs before the request is built, so an offline device
			// returns null without contacting the server.
			NetworkUtils.checkNetworkAvailable(context);
			method = new PictureLibrary$CheckUploadListV2(startTime,
                    abstractModels);
			result = rpcClient.invokeWithArgs(method.request,
					serverName, port, null);
			// A missing reply and every caught exception both yield null.
			if (result == null) {
				return null;
			}
			method.setResponse(result);
			values = method.getResults();
		} catch (NetworkException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (ApiException e) {
			e.printStackTrace();
			return null;
		} catch (RpcException e) {
			e.printStackTrace();
			return null;
		}
		return values;
	}

	@Override
	public PictureModel$BackupRootFile getBackupRoot(String serverName,
													 int port) {
		ObjectNode result = null;
		PictureLibrary$GetPictureRootFolder method = null;
		PictureModel$BackupRootFile backupRoot = null;
		try {
			NetworkUtils.checkNetworkAvailable(context);
			String ipaddr = AddressValidator.getAddress(context);
			// Build.MODEL is sent as the host name along with the address.
			String hostname = Build.MODEL;
			method = new PictureLibrary$GetPictureRootFolder(ipaddr,
					hostname);
			result = rpcClient.invokeWithArgs(method.request,
					serverName, port, null);
			if (result == null) {
				return null;
			}
			method.setResponse(result);
			// The cast expects a BackupRootFile. Any other result type throws ClassCastException,
			// which none of the catches cover.
			backupRoot = (PictureModel$BackupRootFile) method.getResult();
		} catch (NetworkException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (ApiException e) {
			e.printStackTrace();
			return null;
		} catch (RpcException e) {
			e.printStackTrace();
			return null;
		}
		return backupRoot;
	}

	@Override
	public boolean startBackup(String rootPath, String remoteHost, String hostName,
                               int port) {
		ObjectNode result = null;
		PictureLibrary$SetPictureRootFolderV2 method = null;
		try {
			NetworkUtils.checkNetworkAvailable(context);
			String ipaddr = AddressValidator.getAddress(context);
			// The request carries rootPath, the local address and remoteHost, while hostName and
			// port choose the server it goes to.
			method = new PictureLibrary$SetPictureRootFolderV2(
					rootPath, ipaddr, remoteHost);
			result = rpcClient.invokeWithArgs(method.request,
					hostName, port, null);
			if (result == null) {
				return false;
			}
			method.setResponse(result);
			// Returns the server's Boolean answer directly.
			return (Boolean) method.getResult();
		} catch (NetworkException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ApiException e) {
			e.printStackTrace();
		} catch (RpcException e) {
			e.printStackTrace();
		}
		// Reached only after a caught exception, since every other path returns inside the try.
		return false;
	}

	@Override
	public PictureModel$BackupRootFile getRemoteBackupRoot(
            String serverName, int port) {
		ObjectNode result = null;
		PictureLibrary$GetPictureRootFolderV2 method = null;
		PictureModel$BackupRootFile backupRoot = null;
		try {
			NetworkUtils.checkNetworkAvailable(context);
			String ipaddr = AddressValidator.getAddress(context);
			String hostname = Build.MODEL;
			// Same as getBackupRoot but with the V2 root-folder request.
			method = new PictureLibrary$GetPictureRootFolderV2(
					ipaddr, hostname);
			result = rpcClient.invokeWithArgs(method.request,
					serverName, port, null);
			if (result == null) {
				return null;
			}
			method.setResponse(result);
			backupRoot = (PictureModel$BackupRootFile) method.getResult();
		} catch (NetworkException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		} catch (ApiException e) {
			e.printStackTrace();
			return null;
		} catch (RpcException e) {
			e.printStackTrace();
			return null;
		}
		return backupRoot;
	}
}

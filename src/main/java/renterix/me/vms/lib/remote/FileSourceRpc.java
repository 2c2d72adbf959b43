/*
 * Serves directory listings and a log package from a remote server over JSON-RPC, and lists files
 * on FTP, SMB or NFS shares through local helpers. The RPC methods build a SelveVel call, send it
 * through the inherited rpcClient, load the reply back into the call object and read its result. A
 * null reply becomes a null return. queryRecords does not use RPC; it dispatches on the server
 * type to ServerFilesHelper.
 */
package renterix.me.vms.lib.remote;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.exception.ApiException;
import jsonrpc.api.exception.RpcException;
import jsonrpc.api.call.SelveVel$GetDirectory;
import jsonrpc.api.call.SelveVel$PackageVMSLog;
import jsonrpc.api.call.model.SourceModel$FileItem;
import jsonrpc.api.call.model.SourceModel$SourceDirectoryResult;
import jsonrpc.api.call.model.SelveVelMode$PackageLogModel;

import org.apache.commons.net.ftp.FTPClient;
import org.codehaus.jackson.node.ObjectNode;
import org.selvevel.lib.ftp.FtpClientHelper;

import renterix.me.model.Server;
import renterix.me.vms.lib.api.LogService;
import renterix.me.vms.lib.exception.StorageException;
import renterix.me.vms.lib.model.FileEntry;
import renterix.me.vms.lib.model.FileList;
import renterix.me.vms.lib.model.ServerFile;
import renterix.me.vms.lib.util.ServerFilesHelper;

public final class FileSourceRpc extends ApiImplBase implements
		LogService {
	public FileSourceRpc(Context context) {
		super(context);
	}

	@Override
	public List<SourceModel$FileItem> getFileItems(String id,
                                                   String path, String serverName, int port, String pass)
			throws IOException, ApiException, RpcException {
		ObjectNode result = null;
		SelveVel$GetDirectory method = null;
		SourceModel$SourceDirectoryResult values = null;
		method = new SelveVel$GetDirectory(id, path);
		// pass is forwarded as the username argument of invokeWithArgs.
		result = rpcClient.invokeWithArgs(method.request,
				serverName, port, pass);
		if (result == null) {
			return null;
		}
		method.setResponse(result);
		values = method.getResult();
		// Returns just the files list of the directory result.
		return values.files;
	}

	@Override
	public FileList fetchPackageInfo(String manifest, String serverName,
			int port, String pass) throws IOException, ApiException,
			RpcException {
		FileList fileList = null;
		ObjectNode result = null;
		SelveVel$GetDirectory method = null;
		SourceModel$SourceDirectoryResult values = null;
		// Lists the root "/" of the source identified by manifest.
		method = new SelveVel$GetDirectory(manifest, "/");
		result = rpcClient.invokeWithArgs(method.request,
				serverName, port, pass);
		if (result == null) {
			return null;
		}
		method.setResponse(result);
		values = method.getResult();
		// Each FileItem is wrapped in a FileEntry in the server's order, and title and complete
		// are copied over unchanged.
		fileList = new FileList();
		ArrayList<FileEntry> fileEntries = new ArrayList<FileEntry>();
		for (int index = 0; index < values.files.size(); index++) {
			SourceModel$FileItem fileItem = values.files
					.get(index);
			FileEntry fileEntry = new FileEntry(fileItem);
			fileEntries.add(fileEntry);
		}
		fileList.title = values.title;
		fileList.files = fileEntries;
		fileList.complete = values.complete;
		return fileList;
	}

	@Override
	public SelveVelMode$PackageLogModel getPackageLog()
			throws IOException, ApiException, RpcException {
		ObjectNode result = null;
		SelveVel$PackageVMSLog method = null;
		SelveVelMode$PackageLogModel values = null;
		method = new SelveVel$PackageVMSLog();
		// Uses the invoke that takes no host, unlike the other two calls here.
		result = rpcClient.invoke(method.request);
		if (result == null) {
			return null;
		}
		method.setResponse(result);
		values = method.getResult();
		return values;
	}

	@Override
	public List<ServerFile> queryRecords(Server server,
			String path, int start, int end, String query)
			throws IOException, StorageException {
		List<ServerFile> lists = null;
		// type selects the backend. Any value other than "ftp", "smb" or "nfs" leaves lists null,
		// so the method returns null.
		String type = server.getType();
		ServerFilesHelper helper = ServerFilesHelper
				.getInstance();
		if ("ftp".equals(type)) {
			FtpClientHelper ftpHelper = FtpClientHelper
					.getInstance();
			FTPClient client = ftpHelper.connect(server);
			// A failed connect returns null without listing anything.
			if (client == null) {
				return null;
			}
			try {
				// Waits 50 ms after connecting before reading the working directory. An interrupt
				// returns null.
				Thread.sleep(50);
			} catch (InterruptedException e) {
				e.printStackTrace();
				return null;
			}
			// The working directory is passed to listFtpFiles as parent, together with path and
			// the start, end and query bounds.
			String parent = ftpHelper.getCurrentDirectory(client);

			lists = helper.listFtpFiles(ftpHelper, client, server,
					path, parent, start, end, query);
			// Closes the FTP connection once the listing is built.
			ftpHelper.disconnect(client);
		} else if ("smb".equals(type)) {
			lists = helper.listSmbFiles(server, path, start, end,
					query);
		} else if ("nfs".equals(type)) {
			lists = helper.listNfsFiles(server, path, start, end,
					query);
		}
		return lists;
	}
}

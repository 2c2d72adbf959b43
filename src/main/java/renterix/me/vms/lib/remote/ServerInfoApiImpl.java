/*
 * Talks to the remote server through the shared rpc client. The login, logout, heartbeat and
 * server-info requests each build a call object, send its request with invokeQuietly and, where a
 * reply is read, parse it back through the same object. checkAccess instead opens the share
 * described by a Server record directly over FTP, SMB or NFS and reports whether its path can be
 * reached.
 */
package renterix.me.vms.lib.remote;

import android.content.Context;
import android.os.Build;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import jcifs.smb.SmbFile;

import jsonrpc.api.call.SelveVel$GetServerInfoV2;
import jsonrpc.api.call.SelveVel$Heartbeat;
import jsonrpc.api.call.SelveVel$Login;
import jsonrpc.api.call.SelveVel$Logout;
import jsonrpc.api.call.model.SelveVelMode$ServerInfoV2;
import jsonrpc.api.exception.ApiException;

import org.codehaus.jackson.node.ObjectNode;
import org.selvevel.goland.FileBrowser;
import org.selvevel.lib.ftp.FtpClientHelper;
import org.selvevel.lib.smb.SmbUrlHelper;

import renterix.me.model.Server;
import renterix.me.vms.lib.api.ServerInfoService;
import renterix.me.vms.lib.exception.StorageException;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.NetworkUtils;

/**
 * Server login, logout, heartbeat and info API that talks to the remote
 * server, plus the access check of network shares
 * 
 */
public class ServerInfoApiImpl extends ApiImplBase implements ServerInfoService {
	public static final String TAG = ServerInfoApiImpl.class.getSimpleName();

	/**
	 * The contruction function of this API implementation class
	 * 
	 * @param context
	 *            The context
	 */
	public ServerInfoApiImpl(final Context context) {
		super(context);
	}

	// Logs in with this device's name and local address
	@Override
	public final String getServerName(final String remoteAddress, int remotePort)
			throws IOException, ApiException {
		// The login name is the brand and model joined by a dash, and it is sent together with the
		// local IP address.
		final String systemInfo = Build.BRAND + "-" + Build.MODEL;
		final String ipAddress = NetworkUtils.getLocalIpAddress();
		final SelveVel$Login rpc = new SelveVel$Login(systemInfo, ipAddress);
		final ObjectNode data = rpc.request;
		final ObjectNode result = rpcClient.invokeQuietly(data, remoteAddress,
				remotePort, null);
		// A null reply from invokeQuietly gives null rather than an exception.
		if (result == null) {
			return null;
		}
		rpc.setResponse(result);
		return (String) rpc.getResult();

	}

	// Logs out; the first argument is the server address, the last one the token
	@Override
	public final String getServerUrl(final String userName, int remotePort,
			final String remoteAddress) throws IOException, ApiException {
		String address = null;
		final SelveVel$Logout rpc = new SelveVel$Logout(remoteAddress);
		final ObjectNode data = rpc.request;
		final ObjectNode result = rpcClient.invokeQuietly(data, userName,
				remotePort, null);
		return address;
	}

	// Sends a heartbeat; the first argument is the server address, the last one the token
	@Override
	public final String getServerVersion(final String username, int remotePort,
			final String remoteAddress) throws IOException, ApiException {
		// The token from the last argument is sent with the fixed text ping; a null reply gives
		// null.
		final SelveVel$Heartbeat rpc = new SelveVel$Heartbeat(remoteAddress, "ping");
		final ObjectNode data = rpc.request;
		final ObjectNode result = rpcClient.invokeQuietly(data, username,
				remotePort, null);
		if (result == null) {
			return null;
		}
		rpc.setResponse(result);
		return (String) rpc.getResult();
	}

	@Override
	public final SelveVelMode$ServerInfoV2 getServerInfo(final String addr,
			final int accessPort, final String host) throws IOException,
			ApiException {
		final SelveVel$GetServerInfoV2 rpcRequest = new SelveVel$GetServerInfoV2();
		final ObjectNode data = rpcRequest.request;
		// Unlike the other requests here, this one passes host through to invokeQuietly instead of
		// null.
		final ObjectNode result = rpcClient.invokeQuietly(data, addr,
				accessPort, host);
		if (result == null) {
			return null;
		}
		rpcRequest.setResponse(result);
		return (SelveVelMode$ServerInfoV2) rpcRequest.getResult();
	}

	@Override
	public final boolean checkAccess(Server server) throws IOException,
			StorageException {
		// The server type selects the protocol, and any type other than ftp, smb or nfs returns
		// false.
		String sharePath = server.getType();
		boolean ftpAccess;
		if ("ftp".equals(sharePath)) {
			FtpClientHelper ftpClientHelper = FtpClientHelper.getInstance();
			org.apache.commons.net.ftp.FTPClient fTPClient = ftpClientHelper.connect(server);
			String rootPath = server.getPath();
			String code = server.getCode();
			// A failed connect returns false, while a reachable server without the directory
			// throws FileNotFoundException after disconnecting.
			if (fTPClient == null) {
				ftpAccess = false;
			} else {
				String fileRootPath = ftpClientHelper
						.getCurrentDirectory(fTPClient);
				// The path is joined to the login directory unless that directory is the root:
				// /home/user with /films gives /home/user/films, and / with /films gives /films.
				if (!"/".equals(fileRootPath))
					fileRootPath = fileRootPath + rootPath;
				else
					fileRootPath = rootPath;
				ftpAccess = ftpClientHelper.changeDirectory(fTPClient,
						fileRootPath, code);
				ftpClientHelper.disconnect(fTPClient);
				if (!ftpAccess) {
					throw new FileNotFoundException();
				}
			}

		} else if ("smb".equals(sharePath)) {
			SmbUrlHelper.getInstance();
			// The share URL is built from the credentials, domain, address and port, and the
			// normalized path is appended; a path that does not exist throws
			// FileNotFoundException.
			String smbFileName = SmbUrlHelper.buildUrl(server.getUserName(),
					server.getPassword(), server.getDomain(),
					server.getIp(), server.getPort());
			sharePath = SmbUrlHelper.normalizePath(server.getPath());
			sharePath = smbFileName + sharePath;
			SmbFile smbFile = new SmbFile(sharePath);
			smbFile.connect();
			ftpAccess = smbFile.exists();
			if (!ftpAccess) {
				throw new FileNotFoundException();
			}
		}

		else {
			if ("nfs".equals(sharePath)) {
				String ip = server.getIp();
				List fileAttribs = new ArrayList();
				FileBrowser FB = new FileBrowser("nfs://");
				// Lists the root of the NFS export. -1 gives false, 0 with at least one entry
				// gives true, and any other outcome is logged and falls through to false.
				int errorCode = FB.getDirectory("nfs://" + ip + "/",
						fileAttribs);
				FB.release();
				if (errorCode == -1) {
					return false;
				} else if (errorCode == 0 && fileAttribs.size() > 0) {
					return true;
				}
				Logger.debug("ServerInfoClient addNetWorkServer nfs result"
						+ errorCode + " results" + fileAttribs);
			}
			ftpAccess = false;
		}
		return ftpAccess;
	}
}

/*
 * Callback that turns a resolved share server into a playable URL for the playlist panel: with no
 * server it plays the fallback URL, otherwise it builds an SMB or FTP base URL from the server's
 * credentials and appends the path suffix.
 */
package renterix.me.vms.controller;

import org.selvevel.lib.ftp.FtpClientHelper;
import org.selvevel.lib.smb.SmbUrlHelper;

import renterix.me.model.Server;
import renterix.me.vms.lib.callback.ResultHolder;

final class ShareUrlResolver extends ResultHolder<Server> {
	final PlaylistPanel host;
	final String remotePassword;
	final String pathSuffix;
	final String remoteUser;
	final String fallbackUrl;
	final String tag;

	ShareUrlResolver(PlaylistPanel host, String pathSuffix, String tag, String fallbackUrl, String id,
			String decodedPassword) {
		this.host = host;
		this.pathSuffix = pathSuffix;
		this.tag = tag;
		this.fallbackUrl = fallbackUrl;
		remoteUser = id;
		remotePassword = decodedPassword;
	}

	@Override
	public void run() {
		// A null result plays the fallback URL with the same tag.
		if (result == null) {
			host.playFile(fallbackUrl, tag);
			return;
		}

		String ip = result.getIp();
		String userName = result.getUserName();
		String password = result.getPassword();
		String domain = result.getDomain();
		String type = result.getType();
		Integer port = result.getPort();
		result.getCode();
		// Only the smb and ftp types play anything; any other type returns without a call to
		// playFile.
		if ("smb".equals(type)) {
			// A null port is passed to the SMB builder as -1, while the FTP builder receives the
			// Integer as it is.
			String url = SmbUrlHelper.getInstance().buildUrl(userName, password, domain, ip, port == null ? -1 : port);
			host.playFile(url + pathSuffix, tag);
		} else if ("ftp".equals(type)) {
			String url = FtpClientHelper.getInstance().buildFtpUrl(userName, password, ip, port);
			host.playFile(url + pathSuffix, tag);
		}
	}
}

package org.selvevel.lib.ftp;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.commons.net.ftp.FTPClient;
import org.apache.commons.net.ftp.FTPReply;

import renterix.me.model.Server;
import renterix.me.vms.lib.exception.StorageException;
import renterix.me.vms.lib.util.Logger;

/**
 * FTP
 *
 */
public final class FtpClientHelper {
	/**
	 * Serves as both user name and password when no credentials are given, in connect and in
	 * buildFtpUrl.
	 */
	private static final String ANONYMOUS_PASSWORD = "anonymous";

	private static FtpClientHelper instance = null;

	private FTPClient client = null;

	public static FtpClientHelper getInstance() {
		if (instance == null) {
			instance = new FtpClientHelper();
		}
		return instance;
	}

	public static String buildFtpUrl(String userName, String password, String path, Integer port) {

		StringBuilder builder = new StringBuilder("");
		if (TextUtils.isEmpty(userName) && TextUtils.isEmpty(password)) {
			builder.append("ftp").append("://").append(ANONYMOUS_PASSWORD).append(":")
					.append(ANONYMOUS_PASSWORD).append("@").append(path).append(":")
					.append((port == null || port == -1) ? "21" : port);
		} else {
			builder.append("ftp").append("://").append(userName)
					.append(TextUtils.isEmpty(password) ? "" : (":" + password)).append("@").append(path)
					.append(":").append((port == null || port == -1) ? "21" : port);
		}
		return builder.toString();
	}

	public synchronized FTPClient connect(Server server) throws IOException, StorageException {
		FTPClient ftpClient = new FTPClient();

		// An empty or null server code falls back to UTF-8 for the control connection encoding.
		String code = server.getCode();
		if (TextUtils.isEmpty(code)) {
			code = "UTF-8";
		}
		ftpClient.connect(server.getIp(), server.getPort());
		// Passive mode and the control encoding are set before login, so login and later commands
		// use them.
		ftpClient.enterLocalPassiveMode();
		ftpClient.setControlEncoding(code);

		String name = server.getUserName();
		String password = server.getPassword();
		if (TextUtils.isEmpty(name) && TextUtils.isEmpty(password)) {
			name = ANONYMOUS_PASSWORD;
			password = ANONYMOUS_PASSWORD;
		}

		// The reply code after connect decides the path. A positive reply attempts login and
		// throws StorageException on rejected credentials. Any other reply disconnects and returns
		// null, so callers must check for null.
		if (FTPReply.isPositiveCompletion(ftpClient.getReplyCode())) {
			if (ftpClient.login(name, password)) {
				Logger.debug("FtpClientHelperftp连接成功");
			} else {
				Logger.debug("FtpClientHelperftp 用户名或密码错误");
				throw new StorageException();
			}
		} else {
			Logger.debug("FtpClientHelperftp连接失败");
			disconnect(ftpClient);
			ftpClient = null;
		}
		return ftpClient;
	}

    public synchronized void disconnect(FTPClient ftpClient) {
        if (ftpClient != null) {
            if (ftpClient.isConnected()) {
                try {
                    ftpClient.disconnect();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Logger.debug("FtpClientHelperftp连接关闭");
            }
        }
    }

	public synchronized boolean changeDirectory(FTPClient ftpClient, String directory, String code) {
		if (ftpClient == null || directory == null) {
			return false;
		}
		try {
			if (TextUtils.isEmpty(code)) {
				code = "UTF-8";
			}
			// Encodes the directory in the given charset, then reads those bytes as ISO-8859-1,
			// which maps each byte to exactly one char before the name is sent.
			directory = new String(directory.getBytes(code), "iso-8859-1");
			return ftpClient.changeWorkingDirectory(directory);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	public synchronized String getCurrentDirectory(FTPClient ftpClient) {
		if (ftpClient != null) {
			try {
				return ftpClient.printWorkingDirectory();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// "/" is returned both for a null client and after an IOException.
		return "/";
	}

	/**
	 * 生成bundle的key-value
	 */
	public static Bundle createPathBundle(String dir, String path) {
		Bundle result = new Bundle();
		String file = null;
		String directory = null;
        // A dir of "/" is dropped and the path alone is used. For example, dir "/a" with path "b"
        // gives dir "/ab/" and path "b/". Dir "/" with path "/" gives "/" for both values. A path
        // of "/" never gets a trailing slash added.
        directory = (!"/".equals(dir)) ? (("/".equals(path)) ? dir + path : dir + path + "/") : ("/".equals(path)) ? (path) : (path + "/");
		file = "/".equals(path) ? path : path + "/";
		result.putString("dir", directory);
		result.putString("path", file);
		return result;

	}

}

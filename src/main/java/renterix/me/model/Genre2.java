package renterix.me.model;

import android.net.Uri;

import java.io.Serializable;

/**
 * A row of the NetMediaCollect table: a network file kept in the play list, with the URL it plays
 * from (path), its path on the share (originalPath), the share's character set (code), the kind
 * of share ("smb", "ftp", "upnp", "SelveVel") as its type, and the server it came from.
 */
public final class Genre2 implements Serializable
{
	private String name;
	private String path;
	private String code;
	private String type;
	private Integer serverId;
	private String originalPath;
	private int port;
	private String protocol;

	public Genre2(String name, String path, String code, String type, Integer serverId,
			String originalPath, int port, String protocol)
	{
		this.name = name;
		this.path = path;
		this.code = code;
		this.type = type;
		this.serverId = serverId;
		this.originalPath = originalPath;
		this.port = port;
		this.protocol = protocol;
	}

	public final String getName()
	{
		return name;
	}

	public final String getPath()
	{
		return path;
	}

	public final String getCode()
	{
		return code;
	}

	public final String getType()
	{
		return type;
	}

	public final Integer getServerId()
	{
		return serverId;
	}

	public final String getOriginalPath()
	{
		return originalPath;
	}

	public final int getPort()
	{
		return port;
	}

	public final String getProtocol()
	{
		return protocol;
	}

	/** The URL the file plays from. */
	public final String getUri()
	{
		return path;
	}

	/** The kind of share, which is also the scheme of its URL. */
	public final String getScheme()
	{
		return type;
	}

	/** The user name carried in the URL (ftp://user:password@host/...), or null. */
	public final String getUserName()
	{
		String info = userInfo();
		return info == null ? null : info.split(":", 2)[0];
	}

	/** The password carried in the URL, or null. */
	public final String getPassword()
	{
		String info = userInfo();
		return info == null || info.indexOf(':') < 0 ? null : info.substring(info.indexOf(':') + 1);
	}

	private String userInfo()
	{
		return path == null ? null : Uri.parse(path).getUserInfo();
	}
}

package renterix.me.model;

import java.io.Serializable;

/**
 * A media server, backup server or network share the phone knows of; saved ones are rows of the
 * shareserver table (column beside each field). Two entries are the same server when their type,
 * address and port match.
 */
public final class Server implements Serializable
{
	/** idServer */
	private Integer sid;
	/** strName */
	private String name;
	/** username */
	private String userName;
	/** password */
	private String password;
	/** strIP */
	private String ip;
	/** port */
	private Integer port;
	/** domain (for a media server, its SSDP service type) */
	private String domain;
	/** strType: "SelveVel", "Backup", "smb", "ftp", "upnp" or "addServer" */
	private String type;
	/** accessPath: the folder to open, or to back up into */
	private String path;
	/** code: the character set of an FTP share */
	private String code;
	/** connection state: 1 connected, 0 not (not stored) */
	private int state;
	/** uuid */
	private String uuid;
	/** version */
	private String version;
	/** protocol */
	private String protocol;
	/** the server's vtx port (not stored) */
	private String vtxPort;
	/** the server's tcp port (not stored) */
	private String tcpPort;
	/** the login token (not stored) */
	private String tokenId;
	/** time: when the last backup to this server finished */
	private long lastBackupTime;

	public Server()
	{
	}

	public Server(Integer sid, String name, String userName, String password, String ip, Integer port, String domain, String type, String path, String code, int state, String uuid, String version, String protocol, String vtxPort, String tcpPort, String tokenId)
	{
		this.sid = sid;
		this.name = name;
		this.userName = userName;
		this.password = password;
		this.ip = ip;
		this.port = port;
		this.domain = domain;
		this.type = type;
		this.path = path;
		this.code = code;
		this.state = state;
		this.uuid = uuid;
		this.version = version;
		this.protocol = protocol;
		this.vtxPort = vtxPort;
		this.tcpPort = tcpPort;
		this.tokenId = tokenId;
	}

	public final Integer getSid()
	{
		return sid;
	}

	public final void setSid(Integer sid)
	{
		this.sid = sid;
	}

	public final String getName()
	{
		return name;
	}

	public final void setName(String name)
	{
		this.name = name;
	}

	public final String getUserName()
	{
		return userName;
	}

	public final void setUserName(String userName)
	{
		this.userName = userName;
	}

	public final String getPassword()
	{
		return password;
	}

	public final void setPassword(String password)
	{
		this.password = password;
	}

	public final String getIp()
	{
		return ip;
	}

	public final void setIp(String ip)
	{
		this.ip = ip;
	}

	public final Integer getPort()
	{
		return port;
	}

	public final void setPort(Integer port)
	{
		this.port = port;
	}

	public final String getDomain()
	{
		return domain;
	}

	public final void setDomain(String domain)
	{
		this.domain = domain;
	}

	public final String getType()
	{
		return type;
	}

	public final void setType(String type)
	{
		this.type = type;
	}

	public final String getPath()
	{
		return path;
	}

	public final void setPath(String path)
	{
		this.path = path;
	}

	public final String getCode()
	{
		return code;
	}

	public final void setCode(String code)
	{
		this.code = code;
	}

	public final int getState()
	{
		return state;
	}

	public final void setState(int state)
	{
		this.state = state;
	}

	public final String getUuid()
	{
		return uuid;
	}

	public final void setUuid(String uuid)
	{
		this.uuid = uuid;
	}

	public final String getVersion()
	{
		return version;
	}

	public final void setVersion(String version)
	{
		this.version = version;
	}

	public final String getProtocol()
	{
		return protocol;
	}

	public final void setProtocol(String protocol)
	{
		this.protocol = protocol;
	}

	public final String getVtxPort()
	{
		return vtxPort;
	}

	public final void setVtxPort(String vtxPort)
	{
		this.vtxPort = vtxPort;
	}

	public final String getTcpPort()
	{
		return tcpPort;
	}

	public final void setTcpPort(String tcpPort)
	{
		this.tcpPort = tcpPort;
	}

	public final String getTokenId()
	{
		return tokenId;
	}

	public final void setTokenId(String tokenId)
	{
		this.tokenId = tokenId;
	}

	public final long getLastBackupTime()
	{
		return lastBackupTime;
	}

	public final void setLastBackupTime(long lastBackupTime)
	{
		this.lastBackupTime = lastBackupTime;
	}

	/** The address of the server, the same as getIp(). */
	public final String getHost()
	{
		return ip;
	}

	/** The folder on the server that pictures are backed up into. */
	public final String getBackupPath()
	{
		return path;
	}

	@Override
	public final boolean equals(Object o)
	{
		if (!(o instanceof Server))
		{
			return false;
		}
		Server other = (Server) o;
		return same(type, other.type) && same(ip, other.ip) && same(port, other.port);
	}

	@Override
	public final int hashCode()
	{
		return (ip == null ? 0 : ip.hashCode()) * 31 + (port == null ? 0 : port.intValue());
	}

	private static boolean same(Object a, Object b)
	{
		return a == null ? b == null : a.equals(b);
	}
}

package renterix.me.vms.lib.api;

/**
 * Base for the services: setServer binds a server name, connect type and user name.
 */
public interface BaseService {
	
	void setServer(String serverName, int connectType, String userName);

}

package renterix.me.vms.lib.api;

/**
 * Base for the services: configure binds a server name, connect type and user name.
 */
public interface BaseService {
	
	void configure(String serverName, int connectType, String userName);

}

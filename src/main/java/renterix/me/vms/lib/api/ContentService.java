/*
 * Reads and writes Server records by user name, in full or by int id; no checked exceptions are
 * declared.
 */
package renterix.me.vms.lib.api;

import java.util.List;

import renterix.me.model.Server;

public interface ContentService extends BaseService {
	
	List<Server> listByKey(String userName);

	List<Server> listAll();

	Server getById(int userId);

	Server addItem(Server server);

	void setTimestamp(int userId, long lastOnline);

	void updateItem(Server server);

	void removeItem(Server server);
	
}

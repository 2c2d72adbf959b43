/*
 * Applies the base contract to Server entities, adding a lookup by show name and a timestamp
 * update.
 */
package renterix.me.dao;

import java.util.List;

import renterix.me.model.Server;

public interface ShowDao extends BaseDao<Server, Integer>
{
	public List<Server> findByShow(String seasonName);
	
	public void updateTime(int s, long lastModifiedTime);
}

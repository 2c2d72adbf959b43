/*
 * Contract for playback track entries carried as Server, with a last-time update and lookup by
 * play path.
 */
package renterix.me.cache.dao;

import java.util.List;

import renterix.me.model.Server;

public abstract interface TrackDao extends GenericDao<Server, Integer> {

	public void updateLastTime(int idFile, long lastTime);
	
	public List<Server> findByPlayPath(String playPath);
}

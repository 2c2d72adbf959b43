/*
 * Maps ShowDao calls for Server models onto the TrackDao from CacheDaoFactory and passes arguments
 * through unchanged. create and update return null for a null model without reaching the delegate,
 * while delete, deleteById and updateTime forward whatever they receive.
 */
package renterix.me.service.impl;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import renterix.me.cache.dao.TrackDao;
import renterix.me.cache.dao.impl.CacheDaoFactory;
import renterix.me.dao.ShowDao;
import renterix.me.model.Server;

public final class SongDao extends BaseDao<Server, Integer> implements ShowDao {

	private TrackDao delegate;

	public SongDao(Context context) {
		super(context);
		delegate = CacheDaoFactory.getTrackDao(context);
	}

	@Override
	public final Server queryById(Integer id) {
		Integer serverId = (Integer)id;
		return (Server) delegate.findById(serverId);
	}

	@Override
	public final void deleteById(Integer id) {
		Integer serverId = (Integer)id;
		delegate.deleteById(serverId);
	}

	@Override
	public final List<Server> queryAll() {
		return delegate.findAll();
	}

	@Override
	public final Server create(Server s) {
		Server m = (Server) s;
		if (m == null) {
			return null;
		}
		return (Server) delegate.insert(m);
	}

	@Override
	public final List<Server> findByShow(String showId) {
		// showId is matched by findByPlayPath, so callers pass a play path.
		return delegate.findByPlayPath(showId);
	}

	@Override
	public final void delete(Server model) {
		Server m = (Server) model;
		delegate.delete(m);
	}
  
	@Override
	public final void updateTime(int id, long time) {
		// The id and time go to updateLastTime as given, and no check is made here that the id
		// exists.
		delegate.updateLastTime(id, time);
	}
	
	@Override
	public final Server update(Server model) {
		Server m = (Server) model;
		if (m == null)
			return null;
		return (Server) delegate.update(m);
	}

}

package renterix.me.service.impl;

import android.content.Context;

import java.util.List;

import renterix.me.cache.dao.GenreDao;
import renterix.me.cache.dao.impl.CacheDaoFactory;
import renterix.me.dao.SeasonDao;
import renterix.me.model.Genre2;

/**
 * Adapts SeasonDao onto the GenreDao that CacheDaoFactory.getGenreDao returns, storing
 * Genre2 models.
 */
public final class PlaylistDao extends BaseDao<Genre2, Integer> implements SeasonDao {
	private GenreDao delegate;

	public PlaylistDao(Context context) {
		super(context);
		delegate = CacheDaoFactory.getGenreDao(context);
	}

	@Override
	public final Genre2 create(Genre2 m) {
		Genre2 model = (Genre2) m;
		return (Genre2) delegate.insert(model);
	}
	

	@Override
	public final void delete(Genre2 model) {
		Genre2 m = (Genre2) model;
		delegate.delete(m);
	}
	
	@Override
	public final List<Genre2> queryAll() {
		return delegate.findAll();
	}

	@Override
	public final void updateRecord(Genre2 streaming) {
		// NetMediaDao.updateGenre rewrites the row with this originalPath; its update() deletes.
		delegate.updateGenre(streaming);
	}

	@Override
	public final void deleteRecord(Genre2 playlist) {
		// NetMediaDao.update runs DELETE ... WHERE originalPath=?, which removes this record.
		delegate.update(playlist);
	}
	
	@Override
	public final Genre2 findByName(String name) {
		return delegate.findByName(name);
	}


}

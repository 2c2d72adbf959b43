/*
 * Adapts the SubtitleDao and BaseDao operations for SongInfo onto the MediaFileDao from
 * CacheDaoFactory, and each call goes straight to a differently named delegate method. create and
 * update return null for a null model without touching the delegate.
 */
package renterix.me.service.impl;

import android.content.Context;

import java.io.Serializable;
import java.util.List;

import renterix.me.cache.dao.MediaFileDao;
import renterix.me.cache.dao.impl.CacheDaoFactory;
import renterix.me.dao.SubtitleDao;
import renterix.me.model.Directory;
import renterix.me.model.SongInfo;

public final class AlbumDao extends BaseDao<SongInfo, Integer> implements SubtitleDao {
	/**
	 * Fetched once in the constructor; every overridden method routes through it.
	 */
	private MediaFileDao delegate;

	public AlbumDao(Context context) {
		super(context);
		delegate = CacheDaoFactory.getMediaFileDao(context);
	}

	@Override
	public final SongInfo create(SongInfo model) {
		SongInfo media = (SongInfo) model;
		if (media == null) {
			return null;
		}
		return (SongInfo) delegate.insert(media);
	}

	@Override
	public final SongInfo update(SongInfo model) {
		SongInfo media = (SongInfo) model;
		if (media == null)
			return null;
		return (SongInfo) delegate.update(media);
	}

	@Override
	public final void deleteById(Integer id) {
		Integer songInfoId = (Integer) id;
		delegate.deleteById(songInfoId);
		// super.deleteById is the empty BaseDao version, so only the delegate deletion has any
		// effect.
		super.deleteById(songInfoId);
	}

	@Override
	public final List<String> findNamesBy(String id) {
		// The argument is handed to findNamesByPath, so callers pass a path even though the
		// parameter is named id.
		return delegate.findNamesByPath(id);
	}

	@Override
	public final SongInfo queryById(Integer id) {
		Integer songInfoId = (Integer) id;
		return (SongInfo) delegate.findById(songInfoId);
	}

	@Override
	public final List<SongInfo> queryAll() {
		return delegate.findAll();
	}

	@Override
	public final String findValue(String trackIndex) {
		// trackIndex is looked up as a name through findPathByName.
		return delegate.findPathByName(trackIndex);
	}

	@Override
	public final void updateField(int season, String value, int state) {
		delegate.addFile(season, value, state);
	}

	@Override
	public final List<Directory> listAll() {
		return delegate.findAllDownloads();
	}
}

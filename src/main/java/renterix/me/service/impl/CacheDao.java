/*
 * Maps ItemDao calls for MediaSource onto the BackupFileDao from CacheDaoFactory and renames each
 * operation along the way. BaseDao defaults cover the rest, so queryById and update return null
 * here.
 */
package renterix.me.service.impl;

import android.content.Context;

import java.util.List;

import renterix.me.cache.dao.BackupFileDao;
import renterix.me.cache.dao.impl.CacheDaoFactory;
import renterix.me.dao.ItemDao;
import renterix.me.model.MediaSource;

public final class CacheDao extends BaseDao<MediaSource, Integer> implements ItemDao {
	private BackupFileDao delegate;

	public CacheDao(Context context) {
		super(context);
		delegate = CacheDaoFactory.getBackupFileDao(context);
	}

	@Override
	public final MediaSource create(MediaSource model) {
		MediaSource mediaSource = (MediaSource) model;
		return (MediaSource) delegate.insert(mediaSource);
	}
	

	@Override
	public final List<MediaSource> findByParent(int state) {
		return delegate.findByServerId(state);
	}

	@Override
	public final void removeByName(String name) {
		delegate.deleteByBucketId(name);
	}

	@Override
	public final void deleteByIndex(int id) {
		// Forwards the id unchanged to setStateByServerId rather than to a delete call.
		delegate.setStateByServerId(id);
	}
}

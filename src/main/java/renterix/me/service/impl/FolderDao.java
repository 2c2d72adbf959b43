/*
 * Maps GenreDao calls for VideoInfo onto the ShareServerDao from CacheDaoFactory. create and
 * update return null for a null argument without calling the delegate, and the other methods pass
 * their arguments straight through. BaseDao's defaults make queryById return null and delete do
 * nothing.
 */
package renterix.me.service.impl;

import android.content.Context;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;

import renterix.me.cache.dao.ShareServerDao;
import renterix.me.cache.dao.impl.CacheDaoFactory;
import renterix.me.dao.GenreDao;
import renterix.me.model.VideoInfo;

public final class FolderDao extends BaseDao<VideoInfo, Integer> implements GenreDao {
	private ShareServerDao delegate;

	public FolderDao(Context context) {
		super(context);
		delegate = CacheDaoFactory.getShareServerDao(context);
	}

	@Override
	public final VideoInfo create(VideoInfo data) {
		VideoInfo video = (VideoInfo) data;
		if (video == null)
			return null;
		return (VideoInfo) delegate.insert(video);
	}

	@Override
	public final VideoInfo update(VideoInfo data) {
		VideoInfo video = (VideoInfo) data;
		if (video == null) {
			return null;
		}
		return (VideoInfo) delegate.update(video);
	}

	@Override
	public final void deleteById(Integer id) {
		Integer shareServerId = (Integer) id;
		delegate.deleteById(shareServerId);
	}

	@Override
	public final List<VideoInfo> queryAll() {
		return delegate.findAll();
	}

	@Override
	public final List<VideoInfo> findByParent(int type) {
		// type goes to findAllByType, so findByParent filters by type, not by a parent.
		return delegate.findAllByType(type);
	}

	@Override
	public final HashSet<String> listNames() {
		return delegate.findAllAddresses();
	}
}

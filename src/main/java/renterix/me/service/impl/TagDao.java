/*
 * Passes String path operations to the cache PathDao. findPath always queries with 0 as the second
 * argument, and findPaths updates every stored path as a side effect.
 */
package renterix.me.service.impl;

import android.content.Context;

import java.util.List;

import renterix.me.cache.dao.impl.CacheDaoFactory;
import renterix.me.dao.PathDao;

/**
 * Adapts PathDao onto the cache PathDao and stores plain String paths.
 */
public class TagDao extends BaseDao<String, Integer> implements PathDao {
	private static final String TAG = TagDao.class.getSimpleName();
	private renterix.me.cache.dao.PathDao delegate;

	protected TagDao(Context context) {
		super(context);
		delegate = CacheDaoFactory.getPathDao(context);
	}

	@Override
	public final List<String> queryAll() {
		return delegate.findAll();
	}

	@Override
	public final List<String> findPaths(int state) {
		// items is read before the updates below, so it reflects the earlier states, and any entry
		// also returned by findAllPaths is then removed from it. For example, items [a, b] and
		// paths [b] give [a], after b has been updated to state.
		List<String> items =  delegate.findPathsByType(state);
		List<String> paths = delegate.findAllPaths();
		if (paths != null && paths.size() > 0) {
			for (int i = 0; paths != null && i < paths.size(); i++) {
				String folder = paths.get(i);
				delegate.updatePath(folder, state);
			}
			if (paths != null) {
				items.removeAll(paths);
				paths.clear();
			}
		}
		return items;
	}

	@Override
	public final String findPath(String path) {
		return delegate.findPath(path, 0);
	}

	@Override
	public final String create(String key) {
		String id = (String) key;
		return (String) delegate.insert(id);
	}

	@Override
	public final void delete(String model) {
		String id = (String)model;
		delegate.delete(id);
	}
}

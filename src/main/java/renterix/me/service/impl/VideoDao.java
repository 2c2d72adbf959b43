/*
 * Supports only the creation of ScanFilePath entries, inserting them through the ScanFilePathDao
 * from CacheDaoFactory. Every other inherited operation gets BaseDao's null or no-op default.
 */
package renterix.me.service.impl;

import android.content.Context;

import renterix.me.cache.dao.ScanFilePathDao;
import renterix.me.cache.dao.impl.CacheDaoFactory;
import renterix.me.dao.ActorDao;
import renterix.me.model.ScanFilePath;

public final class VideoDao extends BaseDao<ScanFilePath, Integer> implements ActorDao {
	private ScanFilePathDao delegate;
	public VideoDao(Context context) {
		super(context);
		delegate = CacheDaoFactory.getScanFilePathDao(context);
	}

	@Override
	public final ScanFilePath create(ScanFilePath sfp) {
		ScanFilePath m = (ScanFilePath) sfp;
		return (ScanFilePath) delegate.insert(m);
	}

}

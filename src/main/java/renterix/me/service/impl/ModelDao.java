package renterix.me.service.impl;

import android.content.Context;

import renterix.me.cache.dao.BackupInfoDao;
import renterix.me.cache.dao.impl.CacheDaoFactory;
import renterix.me.dao.PlayRecordDao;
import renterix.me.model.PlayRecord;

/**
 * Adapts PlayRecordDao onto the BackupInfoDao from CacheDaoFactory. Calls BaseDao does not override
 * return null or do nothing.
 */
public final class ModelDao extends BaseDao<PlayRecord, Integer> implements PlayRecordDao {

	private BackupInfoDao delegate;

	public ModelDao(Context context) {
		super(context);
		delegate = CacheDaoFactory.getBackupInfoDao(context);
	}

	@Override
	public final void saveAt(PlayRecord model, int startDate) {
		// The start value is passed on as the second argument of updateByServerId.
		delegate.updateByServerId(model, startDate);
	}

	@Override
	public final void save(PlayRecord m) {
		delegate.insert(m);
	}

	@Override
	public final PlayRecord findById(int id) {
		return delegate.findByServerId(id);
	}
}

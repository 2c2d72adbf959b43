/*
 * Keeps Server records in the local store by passing each call straight to playRecordDao, the
 * ShowDao taken from DaoFactory.getSongDao. No method checks its arguments, so nulls and unknown
 * ids behave as the dao does.
 */
package renterix.me.vms.lib.remote;

import android.content.Context;

import java.util.List;

import renterix.me.model.Server;
import renterix.me.vms.lib.api.ContentService;

/**
 * Implementation of the server record API that delegates to the local dao
 * 
 */
public final class PlayRecordApiImpl extends ApiImplBase implements
		ContentService {
	public PlayRecordApiImpl(Context context) {
		super(context);
	}

	@Override
	public final Server getById(final int id) {
		return playRecordDao.queryById(id);
	}

	@Override
	public final Server addItem(final Server video) {
		return playRecordDao.create(video);
	}

	@Override
	public final void updateItem(final Server video) {
		playRecordDao.update(video);
	}

	@Override
	public final void removeItem(final Server video) {
		playRecordDao.delete(video);
	}

	@Override
	public final List<Server> listByKey(final String category) {
		return playRecordDao.findByShow(category);
	}

	@Override
	public final List<Server> listAll() {
		return playRecordDao.queryAll();
	}

	/**
	 * The id and time go to updateTime unchanged; no range is checked here.
	 */
	@Override
	public final void setTimestamp(final int id, final long timestamp) {
		playRecordDao.updateTime(id, timestamp);
	}
}

/*
 * Keeps a backup summary per server in backupInfo using PlayRecord fields. Timestamp maps to time,
 * position to state, width to success_num, height to fail_num and, on insert, rotation to
 * idServer. Callers insert a row first and afterwards update it by server id.
 */
package renterix.me.cache.dao.impl;

import android.content.Context;
import android.database.Cursor;

import renterix.me.cache.dao.BackupInfoDao;
import renterix.me.model.PlayRecord;

public final class BackupInfoDaoImpl extends DatabaseDao<PlayRecord, Integer> implements BackupInfoDao {
	public BackupInfoDaoImpl(Context context) {
		super(context);
	}

	@Override
	public final void insertRecord(PlayRecord record) {
		helper.getWritableDatabase().execSQL(
				"INSERT INTO backupInfo(time,state,success_num,fail_num,idServer) VALUES(?,?,?,?,?);",
				new Object[] { record.getTimestamp(), record.getPosition(),record.getWidth(), record.getHeight(), record.getRotation() });
	}

	@Override
	public final void updateByServerId(PlayRecord record, int serverId) {
		// Changes every row with this server id and writes nothing when no row exists, so
		// insertRecord must have run for that server first.
		helper.getWritableDatabase().execSQL(
				"UPDATE backupInfo SET time=?, state=? ,success_num=?,fail_num=? WHERE idServer=?", new Object[] {
						record.getTimestamp(), record.getPosition(), record.getWidth(), record.getHeight(), serverId });
	}

	@Override
	public final PlayRecord findByServerId(int serverId) {
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"SELECT * FROM backupInfo WHERE idServer=?;",
				new String[] { String.valueOf(serverId) });
		PlayRecord record = null;
		cursor.moveToFirst();
		// Each pass replaces record, so when a server has several rows the last one read is
		// returned. With no rows the method returns null.
		while (!cursor.isAfterLast()) {
			Integer id = cursor.getInt(cursor.getColumnIndex("id"));
			long time = cursor.getLong(cursor.getColumnIndex("time"));
			int state = cursor.getInt(cursor.getColumnIndex("state"));
			int success_num = cursor.getInt(cursor.getColumnIndex("success_num"));
			int fail_num = cursor.getInt(cursor.getColumnIndex("fail_num"));
			int idServer = cursor.getInt(cursor.getColumnIndex("idServer"));
			// Arguments go in the order id, state, time, success count, failure count and server
			// id, which differs from the column order in the SELECT.
			record = new PlayRecord(id, state, time, success_num, fail_num, idServer);
			cursor.moveToNext();
		}
		if (cursor != null) {
			cursor.close();
		}
		return record;
	}

}

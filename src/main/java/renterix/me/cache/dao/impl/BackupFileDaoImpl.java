/*
 * Keeps backup-file entries in backupFile and maps MediaSource fields onto columns: count becomes
 * state, code becomes bucket_id and sortOrder becomes idServer. Rows are inserted one at a time,
 * read back per server, deleted per bucket and marked per server.
 */
package renterix.me.cache.dao.impl;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import renterix.me.cache.dao.BackupFileDao;
import renterix.me.model.MediaSource;

public final class BackupFileDaoImpl extends DatabaseDao<MediaSource, Integer> implements BackupFileDao {
	public BackupFileDaoImpl(Context context) {
		super(context);
	}

	@Override
	public final MediaSource insert(MediaSource songInfo) {
		helper.getWritableDatabase().execSQL(
				"INSERT INTO backupFile(name,path,state,bucket_id,idServer) VALUES(?,?,?,?,?);",
				new Object[] { songInfo.getName(), songInfo.getPath(), songInfo.getCount(), songInfo.getCode(), songInfo.getSortOrder() });
		return songInfo;
	}

	@Override
	public final List<MediaSource> findByServerId(int serverId) {
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"SELECT * FROM backupFile WHERE idServer=?;",
				new String[] { String.valueOf(serverId) });
		List<MediaSource> sourceInfos = new ArrayList<MediaSource>();
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Integer id = cursor.getInt(cursor.getColumnIndex("id"));
			String name = cursor.getString(cursor.getColumnIndex("name"));
			String path = cursor.getString(cursor.getColumnIndex("path"));
			int state = cursor.getInt(cursor.getColumnIndex("state"));
			String bucket_id = cursor.getString(cursor.getColumnIndex("bucket_id"));
			int idServer = cursor.getInt(cursor.getColumnIndex("idServer"));
			// The constructor takes id, name, path, state, bucket_id and idServer in this order,
			// which mirrors the column mapping used by insert.
			sourceInfos.add(new MediaSource(id, name, path, state, bucket_id, idServer));
			cursor.moveToNext();
		}
		if (cursor != null) {
			cursor.close();
		}
		return sourceInfos;
	}

	@Override
	public final void deleteByBucketId(String bucketId) {
			// Removes every row with this bucket id, whatever server each row belongs to.
			helper.getWritableDatabase().execSQL(
					"DELETE FROM backupFile WHERE bucket_id=?;",
					new Object[] { bucketId });
	}

	@Override
	public final void setStateByServerId(int serverId) {
		// Sets state to 1 on every row of the server, whatever state each row had before. An
		// unknown server id changes nothing.
		helper.getWritableDatabase().execSQL(
				"UPDATE backupFile SET state=? WHERE idServer=?", new Object[] {
						1, serverId });
	}

}

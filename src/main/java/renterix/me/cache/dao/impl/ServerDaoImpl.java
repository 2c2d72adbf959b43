package renterix.me.cache.dao.impl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import renterix.me.cache.dao.TrackDao;
import renterix.me.model.Server;

/**
 * The saved servers: rows of the shareserver table. The play path looked up by findByPlayPath is
 * the server's type ("Backup", "SelveVel", "smb", "ftp"...), and the last time is that of the last
 * backup to the server.
 */
public final class ServerDaoImpl extends DatabaseDao<Server, Integer> implements TrackDao {
	public ServerDaoImpl(Context context) {
		super(context);
	}

	@Override
	public final Server insert(Server server) {
		SQLiteDatabase db = helper.getWritableDatabase();
		long id = db.insert("shareserver", null, toValues(server));
		server.setSid(Integer.valueOf((int) id));
		return server;
	}

	@Override
	public final Server update(Server server) {
		helper.getWritableDatabase().update("shareserver", toValues(server), "idServer=?",
				new String[] { String.valueOf(server.getSid()) });
		return server;
	}

	@Override
	public final void delete(Server server) {
		deleteById(server.getSid());
	}

	@Override
	public final void deleteById(Integer idServer) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Files and albums of the server go with it (ON DELETE CASCADE).
		db.execSQL("PRAGMA foreign_keys=ON;");
		db.execSQL("DELETE FROM shareserver WHERE idServer=?;", new Object[] { idServer });
	}

	@Override
	public final Server findById(Integer idServer) {
		List<Server> servers = query("SELECT * FROM shareserver WHERE idServer=?;",
				new String[] { String.valueOf(idServer) });
		return servers.isEmpty() ? null : servers.get(0);
	}

	@Override
	public final List<Server> findAll() {
		return query("SELECT * FROM shareserver ORDER BY idServer ASC;", new String[] {});
	}

	@Override
	public final void updateLastTime(int idServer, long lastTime) {
		helper.getWritableDatabase().execSQL("UPDATE shareserver SET time=? WHERE idServer=?;",
				new Object[] { lastTime, idServer });
	}

	@Override
	public final List<Server> findByPlayPath(String type) {
		return query("SELECT * FROM shareserver WHERE strType=? ORDER BY idServer ASC;",
				new String[] { type });
	}

	private static ContentValues toValues(Server server) {
		ContentValues values = new ContentValues();
		values.put("strName", server.getName());
		values.put("strType", server.getType());
		values.put("strIP", server.getIp());
		values.put("port", server.getPort());
		values.put("domain", server.getDomain());
		values.put("username", server.getUserName());
		values.put("password", server.getPassword());
		values.put("accessPath", server.getPath());
		values.put("code", server.getCode());
		values.put("time", server.getLastBackupTime());
		values.put("uuid", server.getUuid());
		values.put("version", server.getVersion());
		values.put("protocol", server.getProtocol());
		return values;
	}

	private List<Server> query(String sql, String[] args) {
		Cursor cursor = helper.getReadableDatabase().rawQuery(sql, args);
		List<Server> servers = new ArrayList<Server>();
		while (cursor.moveToNext()) {
			Server server = new Server(cursor.getInt(cursor.getColumnIndex("idServer")),
					cursor.getString(cursor.getColumnIndex("strName")),
					cursor.getString(cursor.getColumnIndex("username")),
					cursor.getString(cursor.getColumnIndex("password")),
					cursor.getString(cursor.getColumnIndex("strIP")),
					cursor.isNull(cursor.getColumnIndex("port")) ? null : cursor.getInt(cursor.getColumnIndex("port")),
					cursor.getString(cursor.getColumnIndex("domain")),
					cursor.getString(cursor.getColumnIndex("strType")),
					cursor.getString(cursor.getColumnIndex("accessPath")),
					cursor.getString(cursor.getColumnIndex("code")), 0,
					cursor.getString(cursor.getColumnIndex("uuid")),
					cursor.getString(cursor.getColumnIndex("version")),
					cursor.getString(cursor.getColumnIndex("protocol")), null, null, null);
			server.setLastBackupTime(cursor.getLong(cursor.getColumnIndex("time")));
			servers.add(server);
		}
		cursor.close();
		return servers;
	}
}

/*
 * Reads and writes the actors table through the shared DatabaseHelper and turns rows into Actor
 * objects. Single-row reads go through toActor, which uses the first row and closes the cursor,
 * while findAll walks every row itself. insert first queries by idNet and skips the write when a
 * match exists, so the external id works as the duplicate key.
 */
package renterix.me.cache.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import renterix.me.cache.dao.ActorDao;
import renterix.me.model.Actor;

public final class ActorDaoImpl extends DatabaseDao<Actor, Integer> implements ActorDao {
	public ActorDaoImpl(Context context) {
		super(context);
	}

	@Override
	public final Actor findById(Integer idActor) {
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"SELECT * FROM actors WHERE idActor=?;",
				new String[] { idActor.toString() });
		Actor actor = toActor(cursor);
		return actor;
	}

	@Override
	public final List<Actor> findAll() {
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"SELECT * FROM actors;", new String[] {});
		List<Actor> actors = new ArrayList<Actor>();
		// On an empty result, moveToFirst leaves the cursor after the last row, the loop never
		// runs and an empty list is returned.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			Integer idActor = cursor.getInt(cursor.getColumnIndex("idActor"));
			String strActor = cursor.getString(cursor.getColumnIndex("strActor"));
			String strThumb = cursor.getString(cursor.getColumnIndex("strThumb"));
			String idNet = cursor.getString(cursor.getColumnIndex("idNet"));
			// The actors table has no role column, so the role argument is always the empty string
			// here.
			actors.add(new Actor(idActor, idNet, strActor, "", strThumb));
			cursor.moveToNext();
		}
		if (cursor != null) {
			cursor.close();
		}
		return actors;
	}

	@Override
	public final Actor insert(Actor actor) {
		String exteranalId = actor.getExternalId();
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"SELECT * FROM actors WHERE idNet=?;",
				new String[] { exteranalId });
		Actor actor2 = toActor(cursor);
		// Example: inserting an actor whose idNet is already stored writes nothing and returns
		// null, so callers can tell a skipped insert from a stored one.
		if (actor2 != null) {
			return null;
		} else {
			// idActor is left out so that SQLite assigns it. The returned object is the argument
			// unchanged and does not carry the new id.
			helper.getWritableDatabase().execSQL(
					"INSERT INTO actors(strActor,strThumb,idNet) VALUES(?,?,?);",
					new Object[] { actor.getName(), actor.getProfilePath(), actor.getExternalId() });
			return actor;
		}
	}

	@Override
	public final Actor update(Actor actor) {
		helper.getWritableDatabase().execSQL(
				"UPDATE actors SET strActor=?,strThumb=?,idNet=?  WHERE idActor=?",
				new Object[] { actor.getName(), actor.getProfilePath(), actor.getExternalId(), actor.getIdActor() });
		return actor;
	}

	@Override
	public final void deleteById(Integer idActor) {
		SQLiteDatabase db = helper.getWritableDatabase();
		// Turns on foreign-key enforcement for the shared connection before deleting, and the
		// setting stays on for later statements on that connection.
		db.execSQL("PRAGMA foreign_keys=ON;");
		db.execSQL("DELETE FROM actors WHERE idActor=?;",
				new Object[] { idActor });
	}

	/**
	 * Returns an Actor built from the first row only, or null when the query matched nothing. It
	 * also closes the cursor, so callers must not reuse it.
	 */
	private static Actor toActor(Cursor cursor) {
		Actor permission = null;
		if (cursor.moveToFirst()) {
			Integer idActor = cursor.getInt(cursor.getColumnIndex("idActor"));
			String strActor = cursor.getString(cursor.getColumnIndex("strActor"));
			String strThumb = cursor.getString(cursor.getColumnIndex("strThumb"));
			String idNet = cursor.getString(cursor.getColumnIndex("idNet"));
			permission = new Actor(idActor, idNet, strActor, "", strThumb);
		}
		if (cursor != null) {
			cursor.close();
		}
		return permission;
	}
}

/*
 * Stores and reads actor-to-movie link rows in actorlinkmovie. Inserts take a Map keyed by column
 * name, and deletes remove every link of one movie.
 */
package renterix.me.cache.dao.impl;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import renterix.me.cache.dao.ActorLinkMovieDao;

public final class ActorLinkMovieDaoImpl extends DatabaseDao<Map, Integer> implements ActorLinkMovieDao {
	public ActorLinkMovieDaoImpl(Context context) {
		super(context);
	}

	@Override
	public final List<Integer> findActorIds(Integer movieId) {
		Cursor cursor = helper.getReadableDatabase().rawQuery(
				"SELECT idActor FROM actorlinkmovie WHERE idMovie=?;",
				new String[] { movieId.toString() });
		List<Integer> actorIds = new ArrayList<Integer>();
		// An empty result leaves the cursor after the last row, so the loop is skipped and an
		// empty list is returned rather than null.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			actorIds.add(cursor.getInt(cursor.getColumnIndex("idActor")));
			cursor.moveToNext();
		}
		if (cursor != null) {
			cursor.close();
		}
		return actorIds;
	}

	@Override
	public final Map insert(Map map) {
		helper.getWritableDatabase().execSQL(
				"INSERT INTO actorlinkmovie(idActor,idMovie,strRole) VALUES(?,?,?);",
				new Object[] { (Integer) map.get("idActor"), (Integer) map.get("idMovie"), (String) map.get("strRole") });
		return map;
	}

	@Override
	public final void deleteById(Integer idMovie) {
		helper.getWritableDatabase().execSQL(
				"DELETE FROM actorlinkmovie WHERE idMovie=?;",
				new Object[] { idMovie });
	}

}

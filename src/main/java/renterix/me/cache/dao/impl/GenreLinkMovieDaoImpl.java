/*
 * Reads and deletes rows of the genrelinkmovie table, which pairs movie ids with genre ids; the
 * DAO is typed on DatabaseDao with a raw Map as its entity.
 */
package renterix.me.cache.dao.impl;

import android.content.Context;
import android.database.Cursor;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import renterix.me.cache.dao.GenreLinkMovieDao;

/**
 * GenreLinkMovieDao implementation
 *
 */
public final class GenreLinkMovieDaoImpl extends DatabaseDao<Map, Integer> implements GenreLinkMovieDao {

    /**
     * Create a new GenreLinkMovieDaoImpl instance.
     */
    public GenreLinkMovieDaoImpl(Context context) {
        super(context);
    }

    @Override
    public List<Integer> findGenreIds(Integer idVideo) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT idGenre FROM genrelinkmovie WHERE idMovie=?;", new String[]{idVideo.toString()});
        List<Integer> list = new ArrayList<Integer>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Integer idVideoTemp = cursor.getInt(cursor.getColumnIndex("idGenre"));
            list.add(idVideoTemp);
        }
        if (cursor != null)
            cursor.close();
        return list;
    }

    @Override
    public void deleteById(Integer id) {
        Integer idVideo = (Integer) id;
        // The argument is treated as a movie id, so all of that movie's genre links are removed,
        // not a single link row.
        helper.getWritableDatabase().execSQL("DELETE FROM genrelinkmovie WHERE idMovie=?;",
                new Object[]{idVideo});
        // After the local delete, the same id is also passed to the base deleteById.
        super.deleteById(idVideo);
    }
}

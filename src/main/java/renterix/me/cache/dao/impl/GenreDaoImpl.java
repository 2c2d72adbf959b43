/*
 * Keeps the genre table of id and name pairs. cursorToGenre reads the first row of a cursor and
 * closes it; findById and insert both rely on it. insert first looks the name up and writes a row
 * only when no match is found, so names added through this method are not duplicated.
 */
package renterix.me.cache.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import renterix.me.cache.dao.MovieDao;
import renterix.me.model.Genre;

/**
 * DAO implementation for the genre table
 *
 */
public final class GenreDaoImpl extends DatabaseDao<Genre, Integer> implements MovieDao {

    /**
     * Create a new GenreDaoImpl instance.
     */
    public GenreDaoImpl(Context context) {
        super(context);
    }

    @Override
    public Genre insert(Genre val) {
        Genre genre = (Genre) val;
        String strGenre = genre.getName();
        // The duplicate check runs on the readable database, before the insert on the writable
        // one.
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM genre WHERE strGenre=?;",
                new String[]{strGenre});
        // an existing genre with the same name is not inserted again
        if (cursorToGenre(cursor) != null) {
            // Returning null signals that nothing was written; on success the passed genre is
            // returned instead.
            return null;
        }
        helper.getWritableDatabase().execSQL(
                "INSERT INTO genre(strGenre) VALUES(?);",
                new Object[]{genre.getName()});
        // The returned genre keeps whatever id it already had, because the new idGenre is not read
        // back.
        return genre;
    }

    @Override
    public Genre findById(Integer id) {
        Integer idCommunity = (Integer) id;
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT * FROM genre WHERE idGenre=?;", new String[]{idCommunity.toString()});
        // cursorToGenre closes the cursor, so no close is needed here, and an id with no row
        // returns null.
        return cursorToGenre(cursor);
    }

    @Override
    public void deleteById(Integer id) {
        Integer idVideo = (Integer) id;
        helper.getWritableDatabase().execSQL("DELETE FROM genre WHERE idGenre=?;",
                new Object[]{idVideo});
    }

    @Override
    public List<Genre> findAll() {
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT * FROM genre;",
                new String[]{});
        List<Genre> list = new ArrayList<Genre>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Integer idGenre = cursor.getInt(cursor.getColumnIndex("idGenre"));
            String strGenre = cursor.getString(cursor.getColumnIndex("strGenre"));
            Genre genre = new Genre();
            genre.setId(idGenre);
            genre.setName(strGenre);
            list.add(genre);
        }
        if (cursor != null)
            cursor.close();
        return list;
    }

    /**
     * Reads only the first row and closes the cursor, so a cursor passed in cannot be used after
     * this call.
     */
    private static Genre cursorToGenre(Cursor cursor) {
        Genre genre = null;
        if (cursor.moveToFirst()) {
            Integer idOrigin = cursor.getInt(cursor.getColumnIndex("idGenre"));
            String strOrigin = cursor.getString(cursor.getColumnIndex("strGenre"));
            genre = new Genre();
            genre.setId(idOrigin);
            genre.setName(strOrigin);
        }
        if (cursor != null)
            cursor.close();
        return genre;
    }
}

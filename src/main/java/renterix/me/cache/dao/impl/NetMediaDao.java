/*
 * Stores Genre2 records in the NetMediaCollect SQLite table through the helper inherited from
 * DatabaseDao, opening a writable database for changes and a readable one for queries. Rows are
 * matched by originalPath for updateGenre, findByName and the row removal done by update, while
 * delete matches on netmediapath instead. Both read methods build each Genre2 from the row's
 * columns by name, passing 0 and null for the last two constructor arguments, and close the cursor
 * before returning.
 */
package renterix.me.cache.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import renterix.me.cache.dao.GenreDao;
import renterix.me.model.Genre2;

public final class NetMediaDao extends DatabaseDao<Genre2, Integer> implements GenreDao {
    public NetMediaDao(Context paramContext) {
        super(paramContext);
    }

    @Override
    public final void updateGenre(Genre2 genre) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only updates rows whose originalPath matches; if none exists, nothing is inserted.
        final String sql = "UPDATE NetMediaCollect SET " + 
                "netmedianame=?," +
                "netmediapath=?," +
                "netmediatype=?," +
                "netmediacode=? ," +
                "idServer=?" +
                " WHERE originalPath=?";
        // The six values must stay in the same order as the placeholders; the last one feeds the
        // WHERE clause rather than a SET column.
        db.execSQL(sql, new Object[] {
                genre.getName(),
                genre.getPath(),
                genre.getType(),
                genre.getCode(),
                genre.getServerId(),
                genre.getOriginalPath()
        });
    }

    @Override
    public final Genre2 findByName(String originalPath) {
        final String sql = "SELECT * FROM NetMediaCollect WHERE originalPath=?;";
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[] { originalPath });
        // On an empty result isAfterLast is already true, so the loop is skipped and null is
        // returned.
        cursor.moveToFirst();
        Genre2 genre = null;
        // Each matching row overwrites genre, so when several rows share the originalPath the last
        // one read is returned.
        while (!cursor.isAfterLast()) {
            String netmedianame = cursor.getString(cursor.getColumnIndex("netmedianame"));
            String netmediapath = cursor.getString(cursor.getColumnIndex("netmediapath"));
            String netmediacode = cursor.getString(cursor.getColumnIndex("netmediacode"));
            String netmediatype = cursor.getString(cursor.getColumnIndex("netmediatype"));
            Integer idServer = cursor.getInt(cursor.getColumnIndex("idServer"));
            String storedPath = cursor.getString(cursor.getColumnIndex("originalPath"));
            // Columns are read by name, so the constructor's argument order (code before type)
            // need not match the table's column order.
            genre = new Genre2(netmedianame, netmediapath, netmediacode, netmediatype, idServer, storedPath, 0, null);
            cursor.moveToNext();
        }
        if (cursor != null) {
            cursor.close();
        }
        return genre;
    }

    @Override
    public final Genre2 insert(Genre2 netMedia) {
        Genre2 genre = (Genre2) netMedia;
        final String sql = "INSERT INTO NetMediaCollect(" +
                "netmedianame,netmediapath,netmediatype,netmediacode,idServer,originalPath)" +
                " VALUES(?,?,?,?,?,?);";
        SQLiteDatabase db = helper.getWritableDatabase();
        // The SQL lists type before code, so the argument array keeps that order; swapping the two
        // would store each value in the other's column.
        db.execSQL(sql, new Object[] {
                genre.getName(),
                genre.getPath(),
                genre.getType(),
                genre.getCode(),
                genre.getServerId(),
                genre.getOriginalPath()
        });
        // The same object passed in is returned; no generated row id is read back.
        return genre;
    }

    @Override
    public final Genre2 update(Genre2 netMedia) {
        // Removes every row with the argument's originalPath and stores nothing; the same object
        // is returned unchanged.
        final String sql = "DELETE FROM NetMediaCollect WHERE originalPath=?;";
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql, new Object[] { netMedia.getOriginalPath() });
        return netMedia;
    }

    @Override
    public final void delete(Genre2 netMedia) {
        Genre2 genre = (Genre2) netMedia;
        // Matches on netmediapath, not originalPath, so every row sharing that path is removed.
        final String sql = "DELETE FROM NetMediaCollect WHERE netmediapath=?;";
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql, new Object[] {
                genre.getPath()
        });
    }

    @Override
    public final List<Genre2> findAll() {
        final String sql = "SELECT * FROM NetMediaCollect;";
        SQLiteDatabase db = helper.getReadableDatabase();
        // An empty selection-args array is passed because the query has no placeholders.
        Cursor cursor = db.rawQuery(sql, new String[] {});
        // Rows are appended in cursor order; an empty table yields an empty list, never null.
        List<Genre2> netMedias = new ArrayList<Genre2>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            String netmedianame = cursor.getString(cursor.getColumnIndex("netmedianame"));
            String netmediapath = cursor.getString(cursor.getColumnIndex("netmediapath"));
            String netmediacode = cursor.getString(cursor.getColumnIndex("netmediacode"));
            String netmediatype = cursor.getString(cursor.getColumnIndex("netmediatype"));
            Integer idServer = cursor.getInt(cursor.getColumnIndex("idServer"));
            String originalPath = cursor.getString(cursor.getColumnIndex("originalPath"));
            // 封装NetMedia
            Genre2 genre = new Genre2(netmedianame, netmediapath, netmediacode, netmediatype, idServer, originalPath, 0, null);
            netMedias.add(genre);
            cursor.moveToNext();
        }
        if (cursor != null) {
            cursor.close();
        }
        return netMedias;
    }
}

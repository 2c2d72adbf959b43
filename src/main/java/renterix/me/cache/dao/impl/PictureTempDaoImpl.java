package renterix.me.cache.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import renterix.me.cache.dao.AlbumDao;
import renterix.me.model.Album;

/**
 * DAO over the picture_temp table; albums are keyed by the _id column.
 */
public final class PictureTempDaoImpl extends DatabaseDao<Album, Integer> implements AlbumDao {
    public PictureTempDaoImpl(Context paramContext) {
        super(paramContext);
    }

    @Override
    public final List<Album> findAll() {
        String sql = "SELECT * FROM picture_temp;";
        Cursor cursor = helper.getReadableDatabase().rawQuery(sql, new String[]{});
        // The result is null only if the query gives no cursor; otherwise it is a list, empty when
        // the table has no rows.
        List<Album> pictures = null;
        if (cursor != null) {
            pictures = new ArrayList<Album>();
            // moveToNext from the initial position before the first row visits every row exactly
            // once.
            while (cursor.moveToNext()) {
                int id = cursor.getInt(cursor.getColumnIndex("_id"));
                String dateName = cursor.getString(cursor.getColumnIndex("date_name"));
                String city = cursor.getString(cursor.getColumnIndex("city"));
                int start = cursor.getInt(cursor.getColumnIndex("start"));
                int total = cursor.getInt(cursor.getColumnIndex("total"));
                pictures.add(new Album(id,start, total, dateName, city));
            }
        }
        if (cursor != null) {
            cursor.close();
        }
        return pictures;
    }

    @Override
    public final void updateCounts(int newStart, int albumId) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only start changes; total, date_name and city stay as stored. update(Object) below runs
        // the same statement.
        final String sql = "UPDATE picture_temp SET start = ? WHERE _id = ?";
        db.execSQL(sql, new Object[] {
                newStart,
                albumId
        });
    }

    @Override
    public final Album findById(Integer paramSerializable) {
        Integer id = (Integer) paramSerializable;
        final String sql = "SELECT * FROM picture_temp WHERE _id = ?;";
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, new String[] {
                String.valueOf(id)
        });
        Album album = null;
        if (cursor.moveToFirst()) {
            String dateName = cursor.getString(cursor.getColumnIndex("date_name"));
            String city = cursor.getString(cursor.getColumnIndex("city"));
            int start = cursor.getInt(cursor.getColumnIndex("start"));
            int total = cursor.getInt(cursor.getColumnIndex("total"));
            // The caller's id is reused rather than being read back from the row.
            album = new Album(id, start, total, dateName, city);
        }
        if (cursor != null) {
            cursor.close();
        }
        return album;
    }

    @Override
    public final Album insert(Album paramT) {
        Album album = (Album) paramT;
        SQLiteDatabase db = helper.getWritableDatabase();
        // _id is left to the database; the returned album is the input object and is not given the
        // new id.
        final String sql = "INSERT INTO picture_temp(date_name,city,start,total) VALUES(?,?,?,?);";
        db.execSQL(sql, new Object[] {
                album.getDateName(),album.getCity(),
                album.getStart(),
                album.getTotal()
        });
        return album;
    }

    @Override
    public final Album update(Album paramT) {
        Album album = (Album) paramT;
        SQLiteDatabase db = helper.getWritableDatabase();
        final String sql = "UPDATE picture_temp SET start = ? WHERE _id = ?";
        db.execSQL(sql, new Object[] {
                album.getStart(),
                album.getId()
        });
        return album;
    }

    @Override
    public final void deleteById(Integer paramSerializable) {
        Integer id = (Integer) paramSerializable;
        final String sql = "DELETE FROM picture_temp WHERE _id=?;";
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql, new Object[] {
            id
        });
    }

    @Override
    public final void deleteAll() {
        // Removes every row with no condition.
        final String sql = "DELETE FROM picture_temp";
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql);
    }
}

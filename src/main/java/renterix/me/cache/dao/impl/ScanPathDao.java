/*
 * Keeps scan paths in the scanfilepath table and, while reading them, records which paths of type
 * 0 or 1 no longer exist on disk. Both read methods hand their cursor to toPaths, which returns
 * every filePath and appends missing ones to the shared missingPaths field, so findAllPaths only
 * reflects reads done earlier on the same instance. Rows are added by insert, without a type, or
 * by findPath, with one; they are removed by delete on path alone or by updatePath on path and
 * type.
 */
package renterix.me.cache.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import renterix.me.cache.dao.PathDao;

public final class ScanPathDao extends DatabaseDao<String, Integer> implements PathDao {
    /** 路径缺失的集合 */
    List<String> missingPaths = new ArrayList<String>();

    public ScanPathDao(Context paramContext) {
        super(paramContext);
    }

    /**
     * 描述：查找所有路径，当type为0和1时，将不存在的路径存入到missingPaths集合待后面处理.
     * 
     * @see renterix.me.cache.dao.PathDao#findAll()
     */
    @Override
    public final List<String> findAll() {
        String sql = "SELECT filePath,type FROM " +
                "scanfilepath;";
        SQLiteDatabase db = helper.getReadableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        // Rows come back in whatever order SQLite yields, since this query has no ORDER BY.
        return toPaths(cursor);
    }

    private List<String> toPaths(Cursor cursor) {
        final List<String> paths = new ArrayList<String>();
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            final String filePath = cursor.getString(cursor.getColumnIndex("filePath"));
            final int type = cursor.getInt(cursor.getColumnIndex("type"));
            // Every path is returned, whether or not it exists on disk.
            paths.add(filePath);
            // Only types 0 and 1 are checked against the file system; paths of any other type are
            // never recorded as missing.
            if (type == 0 || type == 1) {
                if (!new File(filePath).exists()) {
                    missingPaths.add(filePath);
                }
            }
            cursor.moveToNext();
        }
        if (cursor != null) {
            cursor.close();
        }
        return paths;
    }

    /**
     * 描述：查找丢失路径的集合.
     * 
     * @return paths
     * @see renterix.me.cache.dao.PathDao#findAllPaths()
     */
    @Override
    public final List<String>
            findAllPaths() {
        // The field itself is returned; it stays empty until findAll or findPathsByType has run on
        // this instance.
        return missingPaths;
    }

    @Override
    public final String insert(String filePath) {
        String path = (String) filePath;
        SQLiteDatabase db = helper.getWritableDatabase();
        // Only filePath is set, so type is left to the table's default.
        final String sql = "INSERT INTO scanfilepath(filePath) values(?);";
        db.execSQL(sql, new Object[] {
            path
        });
        return path;
    }

    @Override
    public final String findPath(String filePath, int type) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Inserts a new row with the given path and type and returns the path argument.
        final String sql = "INSERT INTO scanfilepath(filePath,type) values(?,?);";
        db.execSQL(sql, new Object[] {
                filePath, type
        });
        return filePath;
    }

    @Override
    public final void updatePath(String filePath, int type) {
        // Removes only rows matching both path and type; rows with the same path and another type
        // stay.
        final String sql = "DELETE FROM scanfilepath WHERE filePath=? AND type=?;";
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql, new Object[] { filePath, type });
    }

    @Override
    public final void delete(String filePath) {
        String path = (String) filePath;
        // Removes rows with this path whatever their type.
        final String sql = "DELETE FROM " +
                "scanfilepath " +
                "WHERE filePath=?;";
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL(sql, new Object[] {
            path
        });
    }

    @Override
    public final List<String> findPathsByType(int type) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // Ordering by idScanFilePath returns the matching paths in id order, unlike findAll.
        String sql = "SELECT * FROM scanfilepath WHERE type=? ORDER BY idScanFilePath ASC;";
        Cursor cursor = db.rawQuery(sql, new String[] {
                String.valueOf(type)
        });
        return toPaths(cursor);
    }
}

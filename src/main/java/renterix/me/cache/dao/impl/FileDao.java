/*
 * Stores SongInfo rows in the files table and answers lookups keyed by two path columns, file_dir
 * and directory. findAll and findById each build SongInfo objects from the same eight columns,
 * while insert and update write six of those columns from SongInfo getters, matched by position.
 * Of the methods shown, only addFile writes the lock column, and findAllDownloads counts only rows
 * whose lock is 0. The two id-based deletes turn on SQLite foreign-key enforcement before
 * deleting, so any foreign-key actions declared in the schema apply to that delete.
 */
package renterix.me.cache.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import renterix.me.cache.dao.MediaFileDao;
import renterix.me.model.Directory;
import renterix.me.model.SongInfo;

/**
 * FileDao implementation
 */
public final class FileDao extends DatabaseDao<SongInfo, Integer> implements MediaFileDao {

    /**
     * Create a new FileDao instance.
     */
    public FileDao(Context context) {
        super(context);
    }

    @Override
    public List<SongInfo> findAll() {
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT * FROM files;",
                new String[]{});
        List<SongInfo> list = new ArrayList<SongInfo>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            // The file_dir column goes into the variable named directory and the directory column
            // into filePath, and the constructor receives them in that order.
            Integer idFile = cursor.getInt(cursor.getColumnIndex("idFile"));
            String namePath = cursor.getString(cursor.getColumnIndex("strPath"));
            String nameContent = cursor.getString(cursor.getColumnIndex("strContent"));
            String nameFile = cursor.getString(cursor.getColumnIndex("strFilename"));
            Integer idServer = cursor.getInt(cursor.getColumnIndex("idServer"));
            String directory = cursor.getString(cursor.getColumnIndex("file_dir"));
            String filePath = cursor.getString(cursor.getColumnIndex("directory"));
            int lock = cursor.getInt(cursor.getColumnIndex("lock"));
            SongInfo video = new SongInfo(idFile, nameFile, namePath, nameContent, idServer, directory, filePath, lock);
            list.add(video);
        }
        if (cursor != null)
            cursor.close();
        return list;
    }

    @Override
    public void clearAll() {
        helper.getWritableDatabase().execSQL("DELETE FROM files");
    }

    @Override
    public List<Integer> findIdsByPath(String path) {
        List<Integer> list = new ArrayList<Integer>();
        // This matches on file_dir, whereas findIdsByName matches on directory; a null path throws
        // at toString.
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT idFile FROM files where file_dir=?", new String[]{path.toString()});
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Integer index = cursor.getInt(cursor.getColumnIndex("idFile"));
            list.add(index);
        }
        if (cursor != null)
            cursor.close();
        return list;
    }

    @Override
    public void deleteByPath(String path) {
        // This filters on file_dir too, so it removes exactly the rows that findIdsByPath would
        // list for the same path.
        helper.getWritableDatabase().execSQL("DELETE FROM files where file_dir=?", new Object[]{path});
    }

    @Override
    public List<Directory> findAllDownloads() {
        List<Directory> list = new ArrayList<Directory>();
        // Only unlocked rows (lock=0) are counted, grouped by directory; for example, three
        // unlocked files and one locked file in the same directory give one Directory with a count
        // of 3. The count is read at index 0 because the aggregate column has no alias.
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT count(directory),directory FROM files f where f.lock=0 GROUP BY directory", null);
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            int num = cursor.getInt(0);
            String file = cursor.getString(cursor.getColumnIndex("directory"));
            Directory applicationSimpleInfo = new Directory(num, file);
            list.add(applicationSimpleInfo);
        }
        if (cursor != null)
            cursor.close();
        return list;
    }

    @Override
    public List<String> findNamesByPath(String path) {
        // Both this method and findIdsByName filter on directory, so for the same argument they
        // return the strPath and the idFile of the same rows.
        List<String> list = new ArrayList();
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT strPath FROM files WHERE directory=?;", new String[]{path});
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            String namePath = cursor.getString(cursor.getColumnIndex("strPath"));
            list.add(namePath);
        }
        if (cursor != null)
            cursor.close();
        return list;
    }

    @Override
    public List<Integer> findIdsByName(String path) {
        List<Integer> list = new ArrayList<Integer>();
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT idFile FROM files WHERE directory=?;", new String[]{path});
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            Integer community = cursor.getInt(cursor.getColumnIndex("idFile"));
            list.add(community);
        }
        if (cursor != null)
            cursor.close();
        return list;
    }

    @Override
    public String findPathByName(String path) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT file_dir FROM files WHERE directory=?;", new String[]{path});
        String community = null;
        // Each row overwrites the result, so with several matches the last row read is returned;
        // with no match the result is null.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            community = cursor.getString(cursor.getColumnIndex("file_dir"));
        }
        if (cursor != null)
            cursor.close();
        return community;
    }

    @Override
    public void addFile(int index, String path, int status) {
        // No row is inserted: this updates strPath and lock on the row whose idFile equals index,
        // and an index with no row changes nothing.
        helper.getWritableDatabase()
                .execSQL(
                        "UPDATE files SET strPath=?,lock=? WHERE idFile=?",
                        new Object[]{path, status, index});
    }

    @Override
    public SongInfo findById(Integer id) {
        Integer idVideo = (Integer) id;
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT * FROM files WHERE idFile=?;", new String[]{idVideo.toString()});
        SongInfo video = null;
        // Only the first match is read; with none, null is returned.
        if (cursor.moveToFirst()) {
            Integer idFile = cursor.getInt(cursor.getColumnIndex("idFile"));
            String namePath = cursor.getString(cursor.getColumnIndex("strPath"));
            String nameContent = cursor.getString(cursor.getColumnIndex("strContent"));
            String nameFile = cursor.getString(cursor.getColumnIndex("strFilename"));
            Integer idServer = cursor.getInt(cursor.getColumnIndex("idServer"));
            String directory = cursor.getString(cursor.getColumnIndex("file_dir"));
            String filePath = cursor.getString(cursor.getColumnIndex("directory"));
            int lock = cursor.getInt(cursor.getColumnIndex("lock"));
            video = new SongInfo(idFile, nameFile, namePath, nameContent, idServer, directory, filePath, lock);
        }
        if (cursor != null)
            cursor.close();
        return video;
    }

    @Override
    public SongInfo insert(SongInfo val) {
        SongInfo video = (SongInfo) val;
        SQLiteDatabase db = helper.getWritableDatabase();
        // Six columns are written and lock is not among them, so a new row gets whatever default
        // the schema gives lock.
        db.execSQL("INSERT INTO files(strPath,strContent,strFilename,idServer,file_dir,directory) VALUES(?,?,?,?,?,?);",
                new Object[]{video.getArtist(), video.getAlbum(), video.getTitle(), video.getTrackNumber(), video.getGenre(), video.getCoverPath()});
        // As in DownloadDao, the id is read back as the largest idFile, then set on the passed
        // object, which is returned.
        Cursor cursor = db.rawQuery("select max(idFile) from files", null);
        Integer index = 0;
        if (cursor != null && cursor.moveToFirst()) {
            index = cursor.getInt(0);
        }
        video.setId(index);
        if (cursor != null)
            cursor.close();
        return video;
    }

    @Override
    public SongInfo update(SongInfo val) {
        SongInfo video = (SongInfo) val;
        // This writes the same six columns as insert and leaves lock untouched; getId selects the
        // row.
        helper.getWritableDatabase()
                .execSQL(
                        "UPDATE files SET strPath=?,strContent=?,strFilename=?,idServer=? ,file_dir=?,directory=? WHERE idFile=?",
                        new Object[]{video.getArtist(), video.getAlbum(), video.getTitle(), video.getTrackNumber(), video.getGenre(), video.getCoverPath(), video.getId()});
        return video;
    }

    @Override
    public void deleteById(Integer id) {
        Integer idVideo = (Integer) id;
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("PRAGMA foreign_keys=ON;");
        db.execSQL("DELETE FROM files WHERE idFile=?;",
                new Object[]{idVideo});
    }

    @Override
    public void delete(SongInfo val) {
        SongInfo video = (SongInfo) val;
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("PRAGMA foreign_keys=ON;");
        db.execSQL("DELETE FROM files WHERE idFile=?;",
                new Object[]{video.getId()});
        // The row is deleted here, then handed to the base delete as well.
        super.delete(video);
    }
}

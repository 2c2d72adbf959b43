/*
 * Stores VideoInfo records in the downloading table through the helper inherited from DatabaseDao,
 * using a readable database for queries and a writable one for changes. Every row-to-object
 * conversion goes through cursorToDownload, so findById, findAll and findAllByType build their
 * objects the same way. insert and update instead map VideoInfo getters onto table columns by
 * position in their argument arrays. Rows whose strType is 'Channel' are left out of findAll and
 * findAllByType, but not out of findById or findAllAddresses.
 */
package renterix.me.cache.dao.impl;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import renterix.me.cache.dao.ShareServerDao;
import renterix.me.model.VideoInfo;

/**
 * DownloadDao implementation
 */
public final class DownloadDao extends DatabaseDao<VideoInfo, Integer> implements ShareServerDao {

    /**
     * Create a new DownloadDao instance.
     */
    public DownloadDao(Context context) {
        super(context);
    }

    @Override
    public VideoInfo findById(Integer id) {
        Integer idVideo = (Integer) id;
        // The id is bound as a string argument, so a null id throws NullPointerException at
        // toString before any query runs.
        Cursor cursor = helper.getReadableDatabase().rawQuery("SELECT * FROM downloading WHERE idDownLoad=?;", new String[]{idVideo.toString()});
        VideoInfo result = null;
        // Only the first matching row is read; with no match the method returns null.
        if (cursor.moveToFirst()) {
            result = cursorToDownload(cursor);
        }
        if (cursor != null)
            cursor.close();
        return result;
    }

    @Override
    public VideoInfo insert(VideoInfo val) {
        VideoInfo download = (VideoInfo) val;
        SQLiteDatabase db = helper.getWritableDatabase();
        // The column list and the argument array are matched by position, so getTitle goes to
        // strFileName, getDirector to strPath, getDuration to downloadLength, and so on; adding a
        // column means adding its getter at the same index in both lists.
        db.execSQL("INSERT INTO downloading(strFileName,strPath,downloadLength,isFinish,strType,idServer,totalLength,originalPath,convertType,code,progress,ip,port,channelname,thumbnail,savepath,audioId,subtitleId) VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);",
                new Object[]{download.getTitle(), download.getDirector(), download.getDuration(), download.getYear(), download.getPath(), download.getSeason(), download.getFileSize(), download.getThumbnailPath(), download.getBackdropPath(), download.getOverview(), download.getEpisode(), download.getReleaseCode(), download.getPlayCount(), download.getSubtitlePath(), download.getAudioPath(), download.getStudio(), download.getLanguage(), download.getTagline()});
        // The new row id is read back as the largest idDownLoad in the table rather than from the
        // insert itself, so it is the new row's id only if no other insert lands between the two
        // statements.
        Cursor cursor = db.rawQuery("select max(idDownLoad) from downloading", null);
        // Stays 0 only if the max query yields no first row.
        int index = 0;
        if (cursor != null && cursor.moveToFirst()) {
            index = cursor.getInt(0);
        }
        // The id is set on the object passed in, which is then returned, so the caller's own
        // reference carries the id.
        download.setId(index);
        if (cursor != null)
            cursor.close();
        return download;
    }

    @Override
    public VideoInfo update(VideoInfo val) {
        VideoInfo download = (VideoInfo) val;
        // Fifteen columns are set, matched by position to the argument array, with getId bound
        // last for the WHERE clause; idServer, code and thumbnail are not in the SET list, so
        // update leaves them as they were inserted.
        helper.getWritableDatabase().execSQL(
                "UPDATE downloading SET downloadLength=?,isFinish=?,totalLength =?,progress = ?,strPath =?,strType=?,convertType=?" +
                        " ,ip=?,port=?,channelname=?,strFileName=?,audioId=?" +
                        ",subtitleId=?,originalPath=?,savepath=? WHERE idDownLoad=?",
                new Object[]{download.getDuration(), download.getYear(), download.getFileSize(),
                        download.getEpisode(),
                        download.getDirector(), download.getPath(), download.getBackdropPath(), download.getReleaseCode(), download.getPlayCount(), download.getSubtitlePath(), download.getTitle(), download.getLanguage(), download.getTagline(),download.getThumbnailPath(),download.getStudio(),download.getId()});
        // The affected row count is not checked: an id with no row leaves the table unchanged and
        // the object is still returned.
        return download;
    }

    @Override
    public void deleteById(Integer id) {
        Integer idVideo = (Integer) id;
        // Deleting an id that has no row changes nothing and raises no error.
        helper.getWritableDatabase().execSQL("DELETE FROM downloading WHERE idDownLoad=?;",
                new Object[]{idVideo});
    }

    @Override
    public List<VideoInfo> findAll() {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT * FROM downloading WHERE strType <> 'Channel' ORDER BY idDownLoad ASC;", new String[]{});
        List<VideoInfo> list = new ArrayList<VideoInfo>();
        // On an empty cursor moveToFirst fails and isAfterLast is already true, so the loop body
        // never runs.
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            list.add(cursorToDownload(cursor));
        }
        if (cursor != null)
            cursor.close();
        return list;
    }

    @Override
    public HashSet<String> findAllAddresses() {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT strPath,originalPath FROM downloading ORDER BY idDownLoad ASC;", new String[]{});
        HashSet<String> list = new HashSet<String>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            String address = cursor.getString(cursor.getColumnIndex("strPath"));
            String originalPath = cursor.getString(cursor.getColumnIndex("originalPath"));
            // originalPath takes precedence over strPath when it is set, the same fallback that
            // cursorToDownload applies; for example, strPath a with originalPath b adds b.
            if (originalPath != null) {
                address = originalPath;
            }
            // The set drops duplicates, so two downloads with the same address give one entry, and
            // a HashSet does not keep the ORDER BY order.
            list.add(address);
        }
        if (cursor != null)
            cursor.close();
        return list;
    }

    /**
     * Columns are looked up by name, so their order in the table does not matter, but renaming a
     * column breaks this mapping.
     */
    private static VideoInfo cursorToDownload(Cursor cursor) {
        Integer videoId = cursor.getInt(cursor.getColumnIndex("idDownLoad"));
        String videoName = cursor.getString(cursor.getColumnIndex("strFileName"));
        String videoPath = cursor.getString(cursor.getColumnIndex("strPath"));
        long videoSize = cursor.getLong(cursor.getColumnIndex("downloadLength"));
        Integer videoStatus = cursor.getInt(cursor.getColumnIndex("isFinish"));
        String videoKind = cursor.getString(cursor.getColumnIndex("strType"));
        Integer videoSource = cursor.getInt(cursor.getColumnIndex("idServer"));
        long videoTotal = cursor.getLong(cursor.getColumnIndex("totalLength"));
        String videoAddress = cursor.getString(cursor.getColumnIndex("originalPath"));
        String convertType = cursor.getString(cursor.getColumnIndex("convertType"));
        String releaseCode = cursor.getString(cursor.getColumnIndex("code"));
        // When originalPath is null, the address falls back to strPath.
        if (videoAddress == null) {
            videoAddress = videoPath;
        }
        int progress = cursor.getInt(cursor.getColumnIndex("progress"));
        String token = cursor.getString(cursor.getColumnIndex("ip"));
        int epinsodes = cursor.getInt(cursor.getColumnIndex("port"));
        String imdbNumber = cursor.getString(cursor.getColumnIndex("channelname"));
        String imdbId = cursor.getString(cursor.getColumnIndex("thumbnail"));
        String type = cursor.getString(cursor.getColumnIndex("savepath"));
        String thumbnailPath = cursor.getString(cursor.getColumnIndex("audioId"));
        String path = cursor.getString(cursor.getColumnIndex("subtitleId"));
        // The nineteen values reach the VideoInfo constructor in the order they are read above, so
        // any reordering here must match the constructor's parameters.
        return new VideoInfo(videoId, videoName,
                videoPath, videoSize, videoStatus, videoKind, videoSource, videoTotal,
                videoAddress, convertType, releaseCode, progress, token, epinsodes, imdbNumber, imdbId,type,
                thumbnailPath,path);
    }

    @Override
    public List<VideoInfo> findAllByType(int type) {
        Cursor cursor = helper.getReadableDatabase().rawQuery(
                "SELECT * FROM downloading WHERE strType <> 'Channel' AND isFinish = " + type + " ORDER BY idDownLoad ASC;", new String[]{});
        List<VideoInfo> list = new ArrayList<VideoInfo>();
        for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
            list.add(cursorToDownload(cursor));
        }
        if (cursor != null)
            cursor.close();
        return list;
    }
}

/*
 * Hands out one lazily built instance per DAO interface and caches each in a static field, so
 * later calls get the same object. The context passed on the first call for a given type is the
 * one that instance keeps, and contexts passed on later calls are ignored. Getters are
 * independent, so building one DAO never builds another.
 */
package renterix.me.service.impl;

import android.content.Context;

import renterix.me.dao.ActorDao;
import renterix.me.dao.GenreDao;
import renterix.me.dao.ItemDao;
import renterix.me.dao.PathDao;
import renterix.me.dao.PlayRecordDao;
import renterix.me.dao.SeasonDao;
import renterix.me.dao.ShowDao;
import renterix.me.dao.SubtitleDao;
import renterix.me.dao.VideoRecordDao;

public final class DaoFactory {
	/**
	 * Each field starts null and is filled by its own getter on first use. Field names do not
	 * follow the stored types: folderDao holds a FolderDao behind GenreDao, and playlistDao holds
	 * a PlaylistDao behind SeasonDao.
	 */
	private static ItemDao cacheDao = null;
	private static PlayRecordDao modelDao = null;
	private static VideoRecordDao mediaDao = null;
	private static SubtitleDao albumDao = null;
	private static PathDao tagDao = null;
	private static SeasonDao playlistDao = null;
	private static GenreDao folderDao = null;
	private static ShowDao songDao = null;
	private static ActorDao videoDao =null;

	public static ItemDao getCacheDao(Context context) {
		if (null == cacheDao) {
			cacheDao = new CacheDao(context);
		}
		return cacheDao;
	}

	public static GenreDao getFolderDao(Context context) {
		if (null == folderDao) {
			folderDao = new FolderDao(context);
		}
		return folderDao;
	}

	public static PlayRecordDao getModelDao(Context context) {
		if (null == modelDao) {
			modelDao = new ModelDao(context);
		}
		return modelDao;
	}

	
	public static SubtitleDao getAlbumDao(Context context) {
		if (null == albumDao) {
			albumDao = new AlbumDao(context);
		}
		return albumDao;
	}

	public static VideoRecordDao getMediaDao(Context context) {
		if (null == mediaDao) {
			// VideoRecordDao is served by MediaManager, not by a class named after the field.
			mediaDao = new MediaManager(context);
		}
		return mediaDao;
	}

	public static PathDao getTagDao(Context context) {
		if (null == tagDao) {
			tagDao = new TagDao(context);
		}
		return tagDao;
	}

	public static SeasonDao getPlaylistDao(Context context) {
		if (null == playlistDao) {
			playlistDao = new PlaylistDao(context);
		}
		return playlistDao;
	}

	public static ShowDao getSongDao(Context context) {
		if (null == songDao) {
			songDao = new SongDao(context);
		}
		return songDao;
	}
	
	public static ActorDao getVideoDao(Context context) {
		if (null == videoDao) {
			videoDao = new VideoDao(context);
		}
		return videoDao;
	}
}

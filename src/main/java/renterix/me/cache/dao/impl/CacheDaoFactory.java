/*
 * Hands out one lazily built DAO instance per repository interface. Each instance is kept in its
 * own static field and shared by every caller in the process. Every getter is static synchronized,
 * so all of them lock on the same class object, and a slow constructor in one getter also holds up
 * callers of every other getter. No method clears a field, so an instance, and the Context it was
 * built with, stays until the class is unloaded.
 */
package renterix.me.cache.dao.impl;

import android.content.Context;
import renterix.me.cache.dao.ActorDao;
import renterix.me.cache.dao.ActorLinkMovieDao;
import renterix.me.cache.dao.AlbumDao;
import renterix.me.cache.dao.BackupFileDao;
import renterix.me.cache.dao.BackupInfoDao;
import renterix.me.cache.dao.GenreDao;
import renterix.me.cache.dao.GenreLinkMovieDao;
import renterix.me.cache.dao.MediaFileDao;
import renterix.me.cache.dao.MovieDao;
import renterix.me.cache.dao.PathDao;
import renterix.me.cache.dao.ScanFilePathDao;
import renterix.me.cache.dao.ShareServerDao;
import renterix.me.cache.dao.TrackDao;

/**
 * DAO Factory (implements the Singleton pattern)
 */
public abstract class CacheDaoFactory {

    /**
     * Singleton instance of ActorDao.
     */
    private static ActorDao configDao = null;

    /**
     * Obtain a singleton instance of ActorDao.
     *
     * @return A singleton instance of ActorDao.
     */
    public static synchronized ActorDao getActorDao(Context context) {
        // The instance is built with the Context of the first caller and kept for the life of the
        // process; later calls ignore their own context argument.
        if (configDao == null) {
            // Field and class names do not match the returned interface here and in the getters
            // below; go by the declared return type, not the field name.
            configDao = new ActorDaoImpl(context);
        }
        // Every later call returns this same object, so any state it keeps is shared by all
        // callers of getActorDao.
        return configDao;
    }

    /**
     * Singleton instance of ShareServerDao.
     */
    private static ShareServerDao downloadDao = null;

    /**
     * Obtain a singleton instance of ShareServerDao.
     *
     * @return A singleton instance of ShareServerDao.
     */
    public static synchronized ShareServerDao getShareServerDao(Context context) {
        // Method-level synchronization makes the null check and the assignment one step, so two
        // threads cannot create two instances.
        if (downloadDao == null) {
            // DownloadDao serves ShareServerDao, so every caller of this getter shares the one
            // downloading-table instance.
            downloadDao = new DownloadDao(context);
        }
        // Both the write above and this read happen under the class lock, so other threads see the
        // fully constructed instance, never a half-built one.
        return downloadDao;
    }

    /**
     * Singleton instance of FileDao.
     */
    private static MediaFileDao fileDao = null;

    /**
     * Obtain a singleton instance of FileDao.
     *
     * @return A singleton instance of FileDao.
     */
    public static synchronized MediaFileDao getMediaFileDao(Context context) {
        // If the constructor throws, the field is still null and the next call tries again with
        // that caller's context.
        if (fileDao == null) {
            // FileDao serves MediaFileDao, the files table.
            fileDao = new FileDao(context);
        }
        // Returns the FileDao built on the first call. Nothing here can replace it, so code that
        // wants a different Context still gets the first one.
        return fileDao;
    }

    /**
     * Singleton instance of TrackDao.
     */
    private static TrackDao getSearchDao = null;

    /**
     * Obtain a singleton instance of TrackDao.
     *
     * @return A singleton instance of TrackDao.
     */
    public static synchronized TrackDao getTrackDao(Context context) {
        // Lazy creation means the ServerDaoImpl constructor runs on whichever thread calls first.
        if (getSearchDao == null) {
            // ServerDaoImpl is what callers of getTrackDao receive.
            getSearchDao = new ServerDaoImpl(context);
        }
        return getSearchDao;
    }

    /**
     * Singleton instance of ScanFilePathDao.
     */
    private static ScanFilePathDao getPlayRecordDao = null;

    /**
     * Obtain a singleton instance of ScanFilePathDao.
     *
     * @return A singleton instance of ScanFilePathDao.
     */
    public static synchronized ScanFilePathDao getScanFilePathDao(Context context) {
        // This check runs under the same lock as every other getter here, so a first call to
        // getScanFilePathDao waits while another getter is constructing.
        if (getPlayRecordDao == null) {
            // TrackDaoImpl is what callers of getScanFilePathDao receive.
            getPlayRecordDao = new TrackDaoImpl(context);
        }
        return getPlayRecordDao;
    }

    /**
     * Singleton instance of GenreDao.
     */
    private static GenreDao getServerDao = null;

    /**
     * Obtain a singleton instance of GenreDao.
     *
     * @return A singleton instance of GenreDao.
     */
    public static synchronized GenreDao getGenreDao(Context context) {
        // Only getGenreDao writes getServerDao, so this check and the assignment below are the
        // only place its value is set.
        if (getServerDao == null) {
            // NetMediaDao is what callers of getGenreDao receive.
            getServerDao = new NetMediaDao(context);
        }
        return getServerDao;
    }

    /**
     * Singleton instance of BackupFileDao.
     */
    private static BackupFileDao getChannelDao = null;

    /**
     * Obtain a singleton instance of BackupFileDao.
     *
     * @return A singleton instance of BackupFileDao.
     */
    public static synchronized BackupFileDao getBackupFileDao(Context context) {
        if (getChannelDao == null) {
            // BackupFileDaoImpl is the implementation every getBackupFileDao caller receives.
            getChannelDao = new BackupFileDaoImpl(context);
        }
        return getChannelDao;
    }

    /**
     * Singleton instance of BackupInfoDao.
     */
    private static BackupInfoDao channelDao = null;

    /**
     * Obtain a singleton instance of BackupInfoDao.
     *
     * @return A singleton instance of BackupInfoDao.
     */
    public static synchronized BackupInfoDao getBackupInfoDao(Context context) {
        if (channelDao == null) {
            // BackupInfoDaoImpl is the implementation every getBackupInfoDao caller receives.
            channelDao = new BackupInfoDaoImpl(context);
        }
        return channelDao;
    }

    /**
     * Singleton instance of AlbumDao.
     */
    private static AlbumDao artistDao = null;

    /**
     * Obtain a singleton instance of AlbumDao.
     *
     * @return A singleton instance of AlbumDao.
     */
    public static synchronized AlbumDao getAlbumDao(Context context) {
        if (artistDao == null) {
            // PictureTempDaoImpl is what callers of getAlbumDao receive.
            artistDao = new PictureTempDaoImpl(context);
        }
        // getAlbumDao hands out this PictureTempDaoImpl, a separate object from the one
        // getPictureTempDao returns.
        return artistDao;
    }

    /**
     * Singleton instance of PictureTempDao.
     */
    private static renterix.me.cache.dao.PictureTempDao getConfigDao = null;

    /**
     * Obtain a singleton instance of PictureTempDao.
     *
     * @return A singleton instance of PictureTempDao.
     */
    public static synchronized renterix.me.cache.dao.PictureTempDao getPictureTempDao(Context context) {
        if (getConfigDao == null) {
            // MovieDaoImpl is what callers of getPictureTempDao receive.
            getConfigDao = new MovieDaoImpl(context);
        }
        // This instance is the MovieDaoImpl defined in this package, so PictureTempDao calls run
        // its movie-and-files SQL.
        return getConfigDao;
    }

    /**
     * Singleton instance of PathDao.
     */
    private static PathDao actorDao = null;

    /**
     * Obtain a singleton instance of PathDao.
     *
     * @return A singleton instance of PathDao.
     */
    public static synchronized PathDao getPathDao(Context context) {
        if (actorDao == null) {
            // ScanPathDao is what callers of getPathDao receive.
            actorDao = new ScanPathDao(context);
        }
        return actorDao;
    }

    /**
     * Singleton instance of ActorLinkMovieDao.
     */
    private static ActorLinkMovieDao baseDao = null;

    /**
     * Obtain a singleton instance of ActorLinkMovieDao.
     *
     * @return A singleton instance of ActorLinkMovieDao.
     */
    public static synchronized ActorLinkMovieDao getActorLinkMovieDao(Context context) {
        if (baseDao == null) {
            // ActorLinkMovieDaoImpl is built once, then reused for every later call.
            baseDao = new ActorLinkMovieDaoImpl(context);
        }
        return baseDao;
    }

    /**
     * Cached MovieDao, created lazily by getMovieDao.
     */
    private static MovieDao genreLinkMovieDao = null;

    /**
     * 获取相应的dao
     */
    public static synchronized MovieDao getMovieDao(Context context) {
        // Returns a GenreDaoImpl for the MovieDao interface; it works on the genre table.
        if (genreLinkMovieDao == null) {
            genreLinkMovieDao = new GenreDaoImpl(context);
        }
        // Each call after the first returns the cached GenreDaoImpl without looking at the context
        // passed in.
        return genreLinkMovieDao;
    }

    /**
     * Cached GenreLinkMovieDao, created lazily by getGenreLinkMovieDao.
     */
    private static GenreLinkMovieDao genreDao = null;

    /**
     * 获取相应的dao
     */
    public static synchronized GenreLinkMovieDao getGenreLinkMovieDao(Context context) {
        if (genreDao == null) {
            // GenreLinkMovieDaoImpl is created on the first call and reused for the rest of the
            // process.
            genreDao = new GenreLinkMovieDaoImpl(context);
        }
        return genreDao;
    }

}

/*
 * Keeps one lazily created manager per role in static fields and hands it out through synchronized
 * getters. Every getter also sets that manager's listener to the callback of the latest call, even
 * when the instance already existed. Managers are built from the application context rather than
 * the caller's context. A release method clears the listener, calls cancelAll and nulls the field,
 * so the next getter call builds a fresh instance; releaseAll runs the individual release methods
 * in turn.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;

/**
 * Hands out one manager per role, created on first use; each getter makes the given callback
 * the manager's listener. A releaseX() cancels that manager's queue and drops it.
 */
public final class ManagerRegistry {

	/**
	 * INSTANCE holds no state, because every field and method is static, so getInstance() only
	 * gives callers an object reference.
	 */
	private static final ManagerRegistry INSTANCE = new ManagerRegistry();

	/**
	 * These fields are public, so they can be read directly, and they are null until the matching
	 * getter has run once.
	 */
	public static BackupFileManager backupFileManager;
	public static BackupManager backupManager;
	public static VideoManager userManager;
	public static SessionManager sessionManager;
	public static SeriesManager seriesManager;
	public static MovieManager movieManager;

	/**
	 * The private fields are reached only through the synchronized getters and release methods
	 * below. A null field means no instance exists yet or the instance was released.
	 */
	private static HomeManager authManager;
	private static DefaultManager clientManager;
	private static BackupManager2 configManager;
	private static SubtitleManager deviceInfoManager;
	private static FilterManager deviceManager;
	private static PictureManager2 fileManager;
	private static CompositeVideoManager historyManager;
	private static ServerFilesManager mediaInfoManager;
	private static ChannelManager pagedListManager;
	public static PictureManager playerManager;
	private static HistoryManager playlistManager;
	private static FileManager searchManager;
	private static DiskManager serverManager;
	private static EditManager subtitleManager;
	private static SettingsManager settingsManager;
	/**
	 * serverLoader and syncManager have the same type as settingsManager but are separate
	 * instances, each with its own listener.
	 */
	private static SettingsManager serverLoader;
	private static SettingsManager syncManager;
	private static NetMediaManager netMediaManager;
	private static MediaLibraryManager mediaLibraryManager;
	private static LastEpisodeManager lastPlayedManager;
	private static UpgradeManager recommendManager;
	/**
	 * loader is a second MovieManager, separate from the public movieManager field.
	 */
	private static MovieManager loader;
	private static PictureDetailManager scanManager;

	private ManagerRegistry() {
	}

	public static ManagerRegistry getInstance() {
		return INSTANCE;
	}

	/**
	 * Building from getApplicationContext() keeps the manager from holding the calling Activity.
	 * The callback is installed on every call, not only at creation, so a second caller's callback
	 * replaces the first one's.
	 */
	public static synchronized HomeManager getAuthManager(Context context, ManagerCallback callback) {
		if (authManager == null) {
			authManager = new HomeManager(context.getApplicationContext());
		}
		authManager.setListener(callback);
		return authManager;
	}

	/**
	 * The listener is cleared first, then cancelAll runs, then the field is nulled. Calling this
	 * when no instance exists does nothing, and the next getAuthManager call builds a new
	 * HomeManager.
	 */
	public static synchronized void releaseAuthManager() {
		if (authManager != null) {
			authManager.setListener(null);
			authManager.cancelAll();
			authManager = null;
		}
	}

	public static synchronized DefaultManager getClientManager(Context context, ManagerCallback callback) {
		if (clientManager == null) {
			clientManager = new DefaultManager(context.getApplicationContext());
		}
		clientManager.setListener(callback);
		return clientManager;
	}

	public static synchronized void releaseClientManager() {
		if (clientManager != null) {
			clientManager.setListener(null);
			clientManager.cancelAll();
			clientManager = null;
		}
	}

	public static synchronized BackupManager2 getConfigManager(Context context, ManagerCallback callback) {
		if (configManager == null) {
			configManager = new BackupManager2(context.getApplicationContext());
		}
		configManager.setListener(callback);
		return configManager;
	}

	public static synchronized void releaseConfigManager() {
		if (configManager != null) {
			configManager.setListener(null);
			configManager.cancelAll();
			configManager = null;
		}
	}

	public static synchronized SubtitleManager getDeviceInfoManager(Context context, ManagerCallback callback) {
		if (deviceInfoManager == null) {
			deviceInfoManager = new SubtitleManager(context.getApplicationContext());
		}
		deviceInfoManager.setListener(callback);
		return deviceInfoManager;
	}

	public static synchronized void releaseDeviceInfoManager() {
		if (deviceInfoManager != null) {
			deviceInfoManager.setListener(null);
			deviceInfoManager.cancelAll();
			deviceInfoManager = null;
		}
	}

	public static synchronized FilterManager getDeviceManager(Context context, ManagerCallback callback) {
		if (deviceManager == null) {
			deviceManager = new FilterManager(context.getApplicationContext());
		}
		deviceManager.setListener(callback);
		return deviceManager;
	}

	public static synchronized void releaseDeviceManager() {
		if (deviceManager != null) {
			deviceManager.setListener(null);
			deviceManager.cancelAll();
			deviceManager = null;
		}
	}

	public static synchronized PictureManager2 getFileManager(Context context, ManagerCallback callback) {
		if (fileManager == null) {
			fileManager = new PictureManager2(context.getApplicationContext());
		}
		fileManager.setListener(callback);
		return fileManager;
	}

	public static synchronized void releaseFileManager() {
		if (fileManager != null) {
			fileManager.setListener(null);
			fileManager.cancelAll();
			fileManager = null;
		}
	}

	public static synchronized CompositeVideoManager getHistoryManager(Context context, ManagerCallback callback) {
		if (historyManager == null) {
			historyManager = new CompositeVideoManager(context.getApplicationContext());
		}
		historyManager.setListener(callback);
		return historyManager;
	}

	public static synchronized void releaseHistoryManager() {
		if (historyManager != null) {
			historyManager.setListener(null);
			historyManager.cancelAll();
			historyManager = null;
		}
	}

	/**
	 * The ServerFilesManager returned here is the manager whose getMediaService() a
	 * FetchServerListTask queries.
	 */
	public static synchronized ServerFilesManager getMediaInfoManager(Context context, ManagerCallback callback) {
		if (mediaInfoManager == null) {
			mediaInfoManager = new ServerFilesManager(context.getApplicationContext());
		}
		mediaInfoManager.setListener(callback);
		return mediaInfoManager;
	}

	public static synchronized void releaseMediaInfoManager() {
		if (mediaInfoManager != null) {
			mediaInfoManager.setListener(null);
			mediaInfoManager.cancelAll();
			mediaInfoManager = null;
		}
	}

	public static synchronized ChannelManager getPagedListManager(Context context, ManagerCallback callback) {
		if (pagedListManager == null) {
			pagedListManager = new ChannelManager(context.getApplicationContext());
		}
		pagedListManager.setListener(callback);
		return pagedListManager;
	}

	public static synchronized void releasePagedListManager() {
		if (pagedListManager != null) {
			pagedListManager.setListener(null);
			pagedListManager.cancelAll();
			pagedListManager = null;
		}
	}

	/**
	 * playerManager is public, so code holding the field directly sees it become null after
	 * releasePlayerManager.
	 */
	public static synchronized PictureManager getPlayerManager(Context context, ManagerCallback callback) {
		if (playerManager == null) {
			playerManager = new PictureManager(context.getApplicationContext());
		}
		playerManager.setListener(callback);
		return playerManager;
	}

	public static synchronized void releasePlayerManager() {
		if (playerManager != null) {
			playerManager.setListener(null);
			playerManager.cancelAll();
			playerManager = null;
		}
	}

	public static synchronized HistoryManager getPlaylistManager(Context context, ManagerCallback callback) {
		if (playlistManager == null) {
			playlistManager = new HistoryManager(context.getApplicationContext());
		}
		playlistManager.setListener(callback);
		return playlistManager;
	}

	public static synchronized void releasePlaylistManager() {
		if (playlistManager != null) {
			playlistManager.setListener(null);
			playlistManager.cancelAll();
			playlistManager = null;
		}
	}

	public static synchronized FileManager getSearchManager(Context context, ManagerCallback callback) {
		if (searchManager == null) {
			searchManager = new FileManager(context.getApplicationContext());
		}
		searchManager.setListener(callback);
		return searchManager;
	}

	public static synchronized void releaseSearchManager() {
		if (searchManager != null) {
			searchManager.setListener(null);
			searchManager.cancelAll();
			searchManager = null;
		}
	}

	public static synchronized DiskManager getServerManager(Context context, ManagerCallback callback) {
		if (serverManager == null) {
			serverManager = new DiskManager(context.getApplicationContext());
		}
		serverManager.setListener(callback);
		return serverManager;
	}

	public static synchronized void releaseServerManager() {
		if (serverManager != null) {
			serverManager.setListener(null);
			serverManager.cancelAll();
			serverManager = null;
		}
	}

	public static synchronized EditManager getSubtitleManager(Context context, ManagerCallback callback) {
		if (subtitleManager == null) {
			subtitleManager = new EditManager(context.getApplicationContext());
		}
		subtitleManager.setListener(callback);
		return subtitleManager;
	}

	public static synchronized void releaseSubtitleManager() {
		if (subtitleManager != null) {
			subtitleManager.setListener(null);
			subtitleManager.cancelAll();
			subtitleManager = null;
		}
	}

	/**
	 * settingsManager, serverLoader and syncManager have getters but no release method, so
	 * releaseAll leaves them in place with their last listener.
	 */
	public static synchronized SettingsManager getSettingsManager(Context context, ManagerCallback callback) {
		if (settingsManager == null) {
			settingsManager = new SettingsManager(context.getApplicationContext());
		}
		settingsManager.setListener(callback);
		return settingsManager;
	}

	public static synchronized SettingsManager getServerLoader(Context context, ManagerCallback callback) {
		if (serverLoader == null) {
			serverLoader = new SettingsManager(context.getApplicationContext());
		}
		serverLoader.setListener(callback);
		return serverLoader;
	}

	public static synchronized SettingsManager getSyncManager(Context context, ManagerCallback callback) {
		if (syncManager == null) {
			syncManager = new SettingsManager(context.getApplicationContext());
		}
		syncManager.setListener(callback);
		return syncManager;
	}

	/**
	 * The session, series, movie, user, net-media, media-library, last-played, loader and scan
	 * managers also have no release method. Once created, nothing in this class clears them.
	 */
	public static synchronized SessionManager getSessionManager(Context context, ManagerCallback callback) {
		if (sessionManager == null) {
			sessionManager = new SessionManager(context.getApplicationContext());
		}
		sessionManager.setListener(callback);
		return sessionManager;
	}

	public static synchronized SeriesManager getSeriesManager(Context context, ManagerCallback callback) {
		if (seriesManager == null) {
			seriesManager = new SeriesManager(context.getApplicationContext());
		}
		seriesManager.setListener(callback);
		return seriesManager;
	}

	public static synchronized MovieManager getMovieManager(Context context, ManagerCallback callback) {
		if (movieManager == null) {
			movieManager = new MovieManager(context.getApplicationContext());
		}
		movieManager.setListener(callback);
		return movieManager;
	}

	public static synchronized VideoManager getUserManager(Context context, ManagerCallback callback) {
		if (userManager == null) {
			userManager = new VideoManager(context.getApplicationContext());
		}
		userManager.setListener(callback);
		return userManager;
	}

	public static synchronized NetMediaManager getNetMediaManager(Context context, ManagerCallback callback) {
		if (netMediaManager == null) {
			netMediaManager = new NetMediaManager(context.getApplicationContext());
		}
		netMediaManager.setListener(callback);
		return netMediaManager;
	}

	public static synchronized MediaLibraryManager getMediaLibraryManager(Context context, ManagerCallback callback) {
		if (mediaLibraryManager == null) {
			mediaLibraryManager = new MediaLibraryManager(context.getApplicationContext());
		}
		mediaLibraryManager.setListener(callback);
		return mediaLibraryManager;
	}

	/**
	 * The LastEpisodeManager returned here posts its getLastPlayed work to its own request queue.
	 */
	public static synchronized LastEpisodeManager getLastPlayedManager(Context context, ManagerCallback callback) {
		if (lastPlayedManager == null) {
			lastPlayedManager = new LastEpisodeManager(context.getApplicationContext());
		}
		lastPlayedManager.setListener(callback);
		return lastPlayedManager;
	}

	/**
	 * Among the getters from getSessionManager down, only this one has a matching release method,
	 * releaseRecommendManager.
	 */
	public static synchronized UpgradeManager getRecommendManager(Context context, ManagerCallback callback) {
		if (recommendManager == null) {
			recommendManager = new UpgradeManager(context.getApplicationContext());
		}
		recommendManager.setListener(callback);
		return recommendManager;
	}

	public static synchronized MovieManager getLoader(Context context, ManagerCallback callback) {
		if (loader == null) {
			loader = new MovieManager(context.getApplicationContext());
		}
		loader.setListener(callback);
		return loader;
	}

	public static synchronized PictureDetailManager getScanManager(Context context, ManagerCallback callback) {
		if (scanManager == null) {
			scanManager = new PictureDetailManager(context.getApplicationContext());
		}
		scanManager.setListener(callback);
		return scanManager;
	}

	public static synchronized void releaseRecommendManager() {
		if (recommendManager != null) {
			recommendManager.setListener(null);
			recommendManager.cancelAll();
			recommendManager = null;
		}
	}

	/**
	 * releaseAll is not synchronized itself, but each release method takes the class lock on its
	 * own. Another thread may therefore obtain a manager between two releases. Managers without a
	 * release method are untouched.
	 */
	public static void releaseAll() {
		releaseAuthManager();
		releaseClientManager();
		releaseConfigManager();
		releaseDeviceInfoManager();
		releaseDeviceManager();
		releaseFileManager();
		releaseHistoryManager();
		releaseMediaInfoManager();
		releasePagedListManager();
		releasePlayerManager();
		releasePlaylistManager();
		releaseSearchManager();
		releaseServerManager();
		releaseSubtitleManager();
		releaseRecommendManager();
	}
}

/*
 * Hands out one lazily created instance per service interface and keeps it in a static field for
 * the life of the process, so the Context passed on the first call is the one the instance keeps.
 * Most getters first call NetworkUtils.checkNetworkAvailable, which can throw NetworkException.
 * After creating an instance, many of them call refreshCurrentServer, which reads the current
 * session from PlaybackState and passes its address to setHost. setHost updates every instance
 * already created, so an instance made by a getter that does not refresh picks up the server at
 * the next refresh or setHost call.
 */
package renterix.me.vms.lib.remote;

import android.content.Context;

import renterix.me.model.Server;
import renterix.me.vms.lib.api.BackupService;
import renterix.me.vms.lib.api.CacheService;
import renterix.me.vms.lib.api.CameraService;
import renterix.me.vms.lib.api.ClientStateService;
import renterix.me.vms.lib.api.ConnectionService;
import renterix.me.vms.lib.api.ContentService;
import renterix.me.vms.lib.api.LibraryService;
import renterix.me.vms.lib.api.ListService;
import renterix.me.vms.lib.api.LocalFileIndex;
import renterix.me.vms.lib.api.LogService;
import renterix.me.vms.lib.api.MediaService;
import renterix.me.vms.lib.api.PlaylistService;
import renterix.me.vms.lib.api.ResourceService;
import renterix.me.vms.lib.api.ScanService;
import renterix.me.vms.lib.api.ServerInfoService;
import renterix.me.vms.lib.api.ShareService;
import renterix.me.vms.lib.api.SubtitleService;
import renterix.me.vms.lib.api.SyncService;
import renterix.me.vms.lib.api.TaskManager;
import renterix.me.vms.lib.api.TaskRepository;
import renterix.me.vms.lib.api.ThumbnailService;
import renterix.me.vms.lib.api.UpgradeService;
import renterix.me.vms.lib.api.VideoService;
import renterix.me.vms.lib.exception.NetworkException;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.NetworkUtils;
import renterix.me.vms.lib.util.PlaybackState;

/**
 * Factory class that used to initiate the implement instances of different
 * API interfaces
 * 
 */
public abstract class ApiImplFactory {
	public static final String TAG = ApiImplFactory.class.getSimpleName();

	/**
	 * Fields set by a getter are assigned once and are never replaced or cleared here.
	 */
	private static ShareService searchApi;
	private static VideoService fileApi = null;
	private static MediaService serverManagerApi = null;
	private static LogService favoriteApi = null;
	private static CameraService pictureFolderApi = null;
	private static LibraryService videoApi;
	private static OnlineChannelsRpc serverApi;
	private static TaskRepository playerApi;
	private static ThumbnailService thumbnailApi = null;
	private static ServerInfoService dataApi = null;
	private static ListService playRecordApi = null;
	private static ScanService libraryApi;
	private static SubtitleService albumListApi = null;
	private static ConnectionService movieApi;
	private static ContentService downloadApi = null;
	private static PlaylistService upgradeStateApi = null;
	private static SyncService cloudApi;
	private static LocalFileIndex settingApi;
	private static TaskManager deviceApi;
	private static ClientStateService backupApi;
	private static BackupService albumApi;
	private static UpgradeService upgradeApi;
	private static CacheService mediaApi;

	/**
	 * The network check runs before the null test, so this throws NetworkException while offline
	 * even when the instance already exists.
	 */
	public static VideoService getPlayerApi(final Context context)
			throws NetworkException {
		NetworkUtils.checkNetworkAvailable(context);
		if (fileApi == null) {
			// refreshCurrentServer runs only when the instance is first created; later server
			// changes reach it through setHost.
			fileApi = new SelveVelVideoRepository(context);
			refreshCurrentServer();
		}
		return fileApi;
	}

	/**
	 * Creates its instance without a network check or a refresh, so the instance has no server
	 * until a later refresh or setHost call.
	 */
	public static MediaService getDeviceApi(final Context context) {
		if (serverManagerApi == null) {
			serverManagerApi = new PictureBackupApiImpl(context);
		}
		return serverManagerApi;
	}

	public static LogService getServerManagerApi(Context context)
			throws NetworkException {
		NetworkUtils.checkNetworkAvailable(context);
		if (favoriteApi == null) {
			favoriteApi = new FileSourceRpc(context);
			refreshCurrentServer();
		}
		return favoriteApi;
	}

	public static CameraService getFileApi(Context context)
			throws NetworkException {
		NetworkUtils.checkNetworkAvailable(context);
		if (pictureFolderApi == null) {
			pictureFolderApi = new LibraryListRpc(context);
			refreshCurrentServer();
		}
		return pictureFolderApi;
	}

	public static ListService getPictureFolderApi(final Context context)
			throws NetworkException {
		NetworkUtils.checkNetworkAvailable(context);
		if (playRecordApi == null) {
			playRecordApi = new PictureFolderApiImpl(context);
			refreshCurrentServer();
		}
		return playRecordApi;
	}

	public static SubtitleService getCloudApi(final Context context)
			throws NetworkException {
		NetworkUtils.checkNetworkAvailable(context);
		if (albumListApi == null) {
			albumListApi = new SubtitleRemote(context);
			refreshCurrentServer();
		}
		return albumListApi;
	}

	public static ScanService getLibraryApi(Context context)
			throws NetworkException {
		NetworkUtils.checkNetworkAvailable(context);
		if (libraryApi == null) {
			libraryApi = new PictureRemote(context);
			refreshCurrentServer();
		}
		return libraryApi;
	}

	public static ServerInfoService getServerInfoApi(
			final Context applicationContext) throws NetworkException {
		NetworkUtils.checkNetworkAvailable(applicationContext);
		if (dataApi == null) {
			dataApi = new ServerInfoApiImpl(applicationContext);
			refreshCurrentServer();
		}
		return dataApi;
	}

	/**
	 * Like getDeviceApi, this getter neither checks the network nor sets a server; the same holds
	 * for getSettingApi, getAlbumApi, getSearchApi, getMediaApi and getDataApi.
	 */
	public static ContentService getPlayRecordApi(
			final Context applicationContext) {
		if (downloadApi == null) {
			downloadApi = new PlayRecordApiImpl(applicationContext);
		}
		return downloadApi;
	}

	public static PlaylistService getSettingApi(final Context applicationContext) {
		if (upgradeStateApi == null) {
			upgradeStateApi = new FavoriteApiImpl(applicationContext);
		}
		return upgradeStateApi;
	}

	public static BackupService getAlbumApi(Context applicationContext) {
		if (albumApi == null) {
			albumApi = new PictureLibraryRpc(applicationContext);
		}
		return albumApi;
	}

	/**
	 * Checks the network but, unlike the other checking getters, does not call
	 * refreshCurrentServer after creating the instance.
	 */
	public static UpgradeService getUpgradeApi(Context applicationContext)
			throws NetworkException {
		NetworkUtils.checkNetworkAvailable(applicationContext);
		if (upgradeApi == null) {
			upgradeApi = new UpgradeApiImpl(applicationContext);
		}
		return upgradeApi;
	}

	public static LibraryService getVideoApi(Context applicationContext)
			throws NetworkException {
		NetworkUtils.checkNetworkAvailable(applicationContext);
		if (videoApi == null) {
			videoApi = new LibraryRemote(applicationContext);
			refreshCurrentServer();
		}
		return videoApi;
	}

	public static ResourceService getThumbnailApi(Context applicationContext)
			throws NetworkException {
		NetworkUtils.checkNetworkAvailable(applicationContext);
		// The field has the concrete OnlineChannelsRpc type, while the getter returns it as a
		// ResourceService.
		if (serverApi == null) {
			serverApi = new OnlineChannelsRpc(applicationContext);
			refreshCurrentServer();
		}
		return serverApi;
	}

	public static TaskRepository getSearchApi(Context applicationContext) {
		if (playerApi == null) {
			playerApi = new PlayRecordRepository(applicationContext);
		}
		return playerApi;
	}

	public static LocalFileIndex getMediaApi(Context applicationContext) {
		if (settingApi == null) {
			settingApi = new FileRemote(applicationContext);
		}
		return settingApi;
	}

	public static TaskManager getDataApi(Context applicationContext) {
		if (deviceApi == null) {
			deviceApi = new AlbumApiImpl(applicationContext);
		}
		return deviceApi;
	}

	/**
	 * Calls refreshCurrentServer after creation without checking the network first, so this getter
	 * never throws NetworkException.
	 */
	public static ClientStateService getBackupApi(Context applicationContext) {
		if (backupApi == null) {
			backupApi = new ClientStateRpc(applicationContext);
			refreshCurrentServer();
		}
		return backupApi;
	}

	/**
	 * Applies the server of the current session to all created instances
	 */
	private static void refreshCurrentServer() {
		// With no current session nothing is applied, and every instance keeps the endpoint it
		// already had.
		Server server = PlaybackState.getInstance().getCurrentSession();
		if (server != null) {
			String sIp = server.getIp();
			int sPort = server.getPort();
			String sTokenId = server.getTokenId();
			// The address from PlaybackState.getServerAddress is passed as the userName argument
			// of setHost, which forwards it as the third argument of each setServer call.
			String sUserName = PlaybackState.getInstance().getServerAddress();
			// password stays null, so a refresh never supplies one to setHost.
			String password = null;
			// setHost reaches every created instance, not only the one just made, so each refresh
			// re-sends the endpoint to all of them.
			setHost(sIp, sPort, sUserName, password, sTokenId);
		}
	}

	/**
	 * Set server for all implement class instances
	 * 
	 * @param ip
	 *            The server IP address
	 * @param port
	 *            The server port number
	 * @param userName
	 *            The user name
	 * @param password
	 *            The password
	 * @param tokenId
	 *            The token id
	 */
	public static void setHost(String ip, int port, String userName,
			String password, String tokenId) {
		Logger.debug("ApiImplFactory setHost host" + ip + " port " + port
				+ " username " + userName);
		// Every field is null-checked because only instances that a getter has already created can
		// receive the server; the others are skipped.
		if (fileApi != null)
			fileApi.setServer(ip, port, userName);
		if (serverManagerApi != null)
			serverManagerApi.setServer(ip, port, userName);
		if (favoriteApi != null)
			favoriteApi.setServer(ip, port, userName);
		if (pictureFolderApi != null)
			pictureFolderApi.setServer(ip, port, userName);
		if (thumbnailApi != null)
			thumbnailApi.setServer(ip, port, userName);
		if (dataApi != null)
			dataApi.setServer(ip, port, userName);
		if (searchApi != null)
			searchApi.setServer(ip, port, userName);
		if (albumListApi != null)
			albumListApi.setServer(ip, port, userName);
		if (playRecordApi != null)
			playRecordApi.setServer(ip, port, userName);
		if (upgradeStateApi != null)
			upgradeStateApi.setServer(ip, port, userName);
		if (albumApi != null)
			albumApi.setServer(ip, port, userName);
		if (libraryApi != null)
			libraryApi.setServer(ip, port, userName);
		if (movieApi != null)
			movieApi.setServer(ip, port, userName);
		if (upgradeApi != null)
			upgradeApi.setServer(ip, port, userName);
		if (videoApi != null)
			videoApi.setServer(ip, port, userName);
		if (downloadApi != null)
			downloadApi.setServer(ip, port, userName);
		if (serverApi != null)
			serverApi.setServer(ip, port, userName);
		if (cloudApi != null)
			cloudApi.setServer(ip, port, userName);
		if (backupApi != null)
			backupApi.setServer(ip, port, userName);
		if (mediaApi != null)
			mediaApi.setServer(ip, port, userName);
	}
}

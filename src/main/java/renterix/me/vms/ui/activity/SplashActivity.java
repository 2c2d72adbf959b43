/*
 * Plays a splash video chosen by screen density while startup work runs on background threads: an
 * update download and the StartupInitializer. In parallel it starts NewSsdpService and listens
 * through SsdpCallbackHub. When discovery reports a device whose uuid matches the saved backup
 * server, onSsdpEvent refreshes that server and sets BackupState to 1, and startServices then
 * starts the picture backup. onCreate also picks the downloads folder, using FreeSpaceComparator
 * when storage volumes exist, and sends MSG_NAVIGATE. navigateNext picks the next screen from
 * firstStart, the locale and the saved session.
 */
package renterix.me.vms.ui.activity;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.VideoView;

import cn.goland.newssdp.NewSsdp.SStateInfo;

import com.umeng.analytics.MobclickAgent;
import com.umeng.onlineconfig.OnlineConfigAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import jsonrpc.api.setup.ApiSetup;

import org.selvevel.log.VmsLog;
import org.selvevel.usercenter.JNIRenterixUtils;
import org.selvevel.usercenter.JNIRenterixUtils$Config;
import org.selvevel.usercenter.LoginService;

import renterix.me.model.Server;
import renterix.me.phone.R;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.lib.browse.NewSsdpService;
import renterix.me.vms.lib.browse.SsdpCallbackHub;
import renterix.me.vms.lib.browse.SsdpListener;
import renterix.me.vms.lib.media.library.VideoLibrary;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.PlaybackState;
import renterix.me.vms.lib.util.StorageChecks;
import renterix.me.vms.lib.util.StorageDirs;
import renterix.me.vms.ui.fragment.ServerListFragment;
import renterix.me.vms.upload.BackupPictureService;
import renterix.me.vms.upload.BackupState;

/**
 * Plays the splash video while the app initializes, then navigates to the
 * next screen.
 */
public class SplashActivity extends Activity implements SsdpListener {
	public static final String TAG = SplashActivity.class.getSimpleName();

	/**
	 * Codes for the handler: onCreate sends MSG_NAVIGATE, and onDestroy removes it with everything
	 * else pending.
	 */
	static int MSG_NAVIGATE = 1;
	static int MSG_CHECK = 2;

	/**
	 * Serializes onSsdpEvent's read and update of server.
	 */
	private Object lock = new Object();

	/**
	 * Reset in onCreate; set to true by setServerFound through checkServer, and by setConfigReady.
	 */
	boolean serverFound = false;
	boolean configReady = false;
	int splashDelay = 1000;
	final SplashHandler handler = new SplashHandler(this);

	VideoView videoView;
	View loadingView;

	Server server;

	/**
	 * Selects the branch taken by navigateNext.
	 */
	boolean firstStart;

	/**
	 * Filled with the external storage path and each storage volume by scanVideosOnFirstStart.
	 */
	List<String> scanPaths = new ArrayList<>();

	/**
	 * The native library is initialized before the auto-login service starts. The certificate path
	 * lies under the app files dir, and the writable dir is the userinfo storage dir, created when
	 * missing.
	 */
	static void initUserCenter(SplashActivity activity) {
		JNIRenterixUtils$Config config = new JNIRenterixUtils$Config();
		config.crtpath = activity.getFilesDir().getAbsolutePath() + "/crt/";
		File userInfoDir = StorageDirs.getStorageDir("/userinfo/");
		if (!userInfoDir.exists()) {
			userInfoDir.mkdirs();
		}
		config.writabledir = userInfoDir.getAbsolutePath();
		JNIRenterixUtils.init(config);
		Intent loginIntent = new Intent(activity, LoginService.class);
		loginIntent.setAction("action_auto_login");
		activity.startService(loginIntent);
	}

	/**
	 * The caller runs on the initializer thread, so the task is posted to the UI thread.
	 */
	static void runSplashUiTask(SplashActivity activity) {
		activity.runOnUiThread(new SplashUiTask(activity));
	}

	/**
	 * On the first start, queues the external storage and all storage volumes
	 * for a video scan.
	 */
	static void scanVideosOnFirstStart(SplashActivity activity) {
		// When external storage is not mounted, the flag is left untouched and the first-start
		// scan waits for a later start.
		if (StorageChecks.isExternalStorageMounted()) {
			String storagePath = FileUtils2.getExternalStoragePath();
			SharedPreferences prefs = PreferenceManager
					.getDefaultSharedPreferences(activity);
			boolean isFirstStart = prefs.getBoolean("FirstStartVideo", true);
			// The flag is cleared before scanning, so a failure further down is not retried on the
			// next start.
			prefs.edit().putBoolean("FirstStartVideo", false).commit();
			Logger.debug(TAG + "isFirstStart" + isFirstStart);
			if (isFirstStart) {
				List<File> volumes = FileUtils2.getStorageVolumes(activity);
				Logger.debug(TAG + "scan video" + storagePath);
				VideoLibrary.getInstance(activity.getApplicationContext())
						.addFolder(storagePath);
				activity.scanPaths.add(storagePath);
				// A null volume list leaves only the external storage path queued.
				for (int i = 0; volumes != null && i < volumes.size(); i++) {
					String absolutePath = volumes.get(i).getAbsolutePath();
					activity.scanPaths.add(absolutePath);
					VideoLibrary.getInstance(activity.getApplicationContext())
							.addFolder(absolutePath);
				}
				activity.runOnUiThread(new StartMediaScanTask(activity));
			}
		}
	}

	/**
	 * Run by the startup initializer on its thread, in this order, after it restored the saved
	 * backup server and set up the files: the user centre, the first-start video scan, then the
	 * UI task that marks the config ready.
	 */
	final void afterInitPrepare() {
		initUserCenter(this);
	}

	final void afterInitLoad() {
		scanVideosOnFirstStart(this);
	}

	final void afterInitLaunch() {
		runSplashUiTask(this);
	}

	/**
	 * Runs once the startup initializer has restored the saved backup server: the server check is
	 * done, whether discovery has found that server yet or not.
	 */
	final void checkServer() {
		setServerFound(this);
	}

	/**
	 * Runs when the splash video ends or fails: if discovery has found the saved backup server by
	 * then (onSsdpEvent sets its state to 1), its picture backup starts.
	 */
	final void startServices() {
		if (server != null && BackupState.getInstance().getState() == 1) {
			Intent intent = new Intent(this, BackupPictureService.class);
			intent.setAction("action.run.upload");
			startService(intent);
		}
	}

	/**
	 * Both setters always return true.
	 */
	static boolean setConfigReady(SplashActivity activity) {
		activity.configReady = true;
		return true;
	}

	static boolean setServerFound(SplashActivity activity) {
		activity.serverFound = true;
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Returning here skips all setup, so videoView stays null (onDestroy checks it) and no
		// SSDP listener is registered.
		if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
			// Prevent return to the first launched activity from user home.
			finish();
			return;
		}

		Thread downloader = new Thread(new VrUpdateDownloader(this));
		downloader.start();

		MobclickAgent.openActivityDurationTrack(false);
		OnlineConfigAgent.getInstance().updateOnlineConfig(getApplicationContext());

		MobclickAgent.setDebugMode(false);
		Logger.enable();
		ApiSetup.init();
		VmsLog.enable();

		serverFound = false;
		configReady = false;

		// Set before the initializer thread starts and before the downloads folder is looked up
		// below.
		StorageDirs.setStorageSubdir("renterix_me_phone");
		
		
		setContentView(2130903285);

		loadingView = this.findViewById(R.id.pb_splash_loading);
		videoView = (VideoView) this.findViewById(R.id.vv_splash_video);

		SsdpCallbackHub ssdpHub = SsdpCallbackHub.getInstance();

		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		Uri uri;

		StringBuilder strBuild = new StringBuilder(ContentResolver.SCHEME_ANDROID_RESOURCE);
		strBuild.append("://").append("renterix.me.phone").append("/");
		
		// A density of 3 or more picks the first raw resource. For example, a density of 2.0 takes
		// the second one.
		if (Float.compare(density, 3) >= 0) {
			strBuild.append(2131034113);
		} else {
			strBuild.append(2131034114);
		}
		uri = Uri.parse(strBuild.toString());
		videoView.setVideoURI(uri);
		videoView.setOnPreparedListener(new VideoPreparedListener(this));
		videoView.setOnErrorListener(new PlaybackErrorListener(this));
		videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
		// Registered before the discovery service is started.
		ssdpHub.addListener(this);
		startService(new Intent(this, NewSsdpService.class));
		Thread startupInitializerThread = new Thread(new StartupInitializer(
				this));
		startupInitializerThread.start();

		Log.i("key", "---" + getUmengChannel(this) + "---");
		File externalStorage = FileUtils2.getExternalStorageDir();
		List<File> storageVolumes = FileUtils2.getStorageVolumes(this);
		// Without extra volumes the external storage is used; otherwise it joins the list, and the
		// first entry after sorting with FreeSpaceComparator is stored.
		if (storageVolumes == null || storageVolumes.size() == 0) {
			PreferenceStore.putString("downloads",
					externalStorage.getAbsolutePath());
		} else {
			storageVolumes.add(externalStorage);
			Collections.sort(storageVolumes, new FreeSpaceComparator(this));
			PreferenceStore.putString("downloads",
					storageVolumes.get(0).getAbsolutePath());
		}
		
		// Sent at once, with no delay, while the initializer and discovery are still running.
		handler.sendEmptyMessage(MSG_NAVIGATE);
	}


	@Override
	public final void onSsdpEvent(String event, SStateInfo desc) {
		if ("refresh.find.vmsserver".equals(event)) {
			synchronized (lock) {
				String uuid = desc.device_uuid_;
				String ip = desc.service_hostip_;
				String name = desc.device_name_;
				String portString = desc.service_hostport_;
				// An empty port means 32080; a non-numeric one makes parseInt throw out of this
				// method.
				int port = Integer
						.parseInt(TextUtils.isEmpty(portString) ? "32080"
								: portString);
				String type = desc.service_type_;
				if ("vms-box".equals(type) || "vms".equals(type)
						|| "vms2".equals(type)) {

					if (server != null) {
						String serverUuid = server.getUuid();
						String serverIp = server.getIp();

						// Only the saved server's uuid matters: its port and name are refreshed,
						// its ip is replaced when it changed, and BackupState state 1 then lets
						// startServices begin the backup.
						if (uuid != null && serverUuid.equals(uuid)) {
							server.setPort(port);
							server.setName(name);
							if (!ip.equals(serverIp)) {
								Logger.debug(TAG + " update -- backupServer ip"
										+ serverIp);
								Logger.debug(TAG
										+ " update -- backupServer newIp" + ip);
								server.setIp(ip);
							}
							BackupState backData = BackupState.getInstance();
							backData.setCurrent(server);
							backData.setState(1);
							Logger.debug(TAG + " connect -- backupServer");
						}
					}

				}

			}
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onBackPressed() {
		// Prevent the splash screen from being discarded.
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeMessages(MSG_NAVIGATE);
		// Clears every pending message, so no navigation runs after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
		if (videoView != null) {
			videoView.stopPlayback();
		}

		SsdpCallbackHub ssdpHub = SsdpCallbackHub.getInstance();
		ssdpHub.removeListener(this);
	}

	/**
	 * On first start, a zh_CN locale leads to PlayerUpdateTipsActivity and any other locale (for
	 * example en_US) to the server list. Later starts always open MainActivity, first forcing
	 * app_check_mode to 1 when there is no session, the session type is 0, or the mode is already
	 * 1.
	 */
	public final void navigateNext() {

		if (firstStart) {
			Locale locale = getResources().getConfiguration().locale;
			String lang = locale.getLanguage() + "_" + locale.getCountry();
			if ("zh_CN".equals(lang)) {
				startActivity(new Intent(this, PlayerUpdateTipsActivity.class));
				finish();
			} else {
				Intent discoverIntent = new Intent(this,
						FragmentManagerActivity.class);
				discoverIntent.putExtra("fragment_name", ServerListFragment.class.getName());
				startActivity(discoverIntent);
				finish();
			}
		} else {
			int mode = PreferenceStore.getInt("app_check_mode", 0);
			Server server = PlaybackState.getInstance().getCurrentSession();
			Intent intent = new Intent();
			if (null == server || PlaybackState.getInstance().getSessionType() == 0
					|| mode == 1) {
				PreferenceStore.putInt("app_check_mode", 1);
			}
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			finish();
		}
	}

	/**
	 * Returns null when the meta-data or key is missing or any exception occurs; the value is only
	 * logged.
	 */
	private static String getUmengChannel(Context ctx) {
		String channelName = null;
		try {
			PackageManager pm = ctx.getPackageManager();
			ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(),
					PackageManager.GET_META_DATA);
			if (ai != null && ai.metaData != null) {
				channelName = ai.metaData.getString("UMENG_CHANNEL");
			}
		} catch (Exception e) {
		}

		return channelName;
	}

}

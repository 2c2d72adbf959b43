package renterix.me.vms.upload;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.provider.MediaStore;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import jsonrpc.api.call.model.PictureModel$UploadPath;

import renterix.me.model.PlayRecord;
import renterix.me.phone.VMSApp;
import renterix.me.vms.event.EventListener;
import renterix.me.vms.event.EventMessage;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.lib.api.BackupService;
import renterix.me.vms.lib.api.ContentService;
import renterix.me.vms.lib.api.MediaService;
import renterix.me.vms.lib.api.PlaylistService;
import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.util.AddressValidator;
import renterix.me.vms.lib.util.HashUtil;
import renterix.me.vms.lib.util.Logger;
import renterix.me.vms.lib.util.NetworkUtils;

public class BackupPictureService extends Service implements EventListener {
	static final String TAG = BackupPictureService.class.getSimpleName();
	static final int NOTIFICATION_TAG = 988867668;
	protected static Thread uploadThread = null;
    BackupService backupService;
    PlaylistService playlistService;
    MediaService mediaService;
    ContentService contentService;
	/**
	 * Read from the preference renterix.me.backup.server.id, and read again before each run is
	 * started.
	 */
	int serverId;
	int serverPort;
	/**
	 * Compared with intent extras to decide whether a running backup needs UploadWaitTask; while
	 * it is null, no comparison is made.
	 */
	String serverPath;
	String serverHost = null;
	private PowerManager powerManager;
	private PowerManager.WakeLock wakeLock;
	private MediaChangeObserver mediaObserver;
	NotificationManager notificationManager;
	long timeSynced;
	/**
	 * Cached reference to the singleton worker; onEvent replaces it after stopThread has quit the
	 * old looper.
	 */
	BackupManagerThread backupThread;
	/**
	 * Reused for every upload header and cleared with setLength(0) at the start of each one.
	 */
	private StringBuffer xmlBuffer = new StringBuffer();
	/**
	 * Replaced in onCreate with AddressValidator.getTerminalId and sent as terminalUUID in every
	 * upload header.
	 */
	String terminalId = "test_android";
	/**
	 * Sent in seconds as timeUploaded in every header, and used as the timestamp of the end event.
	 */
	long timeUploaded;
	/** Time of this server's last backup record; 0 when it has none yet. */
	long playTimestamp;
	/**
	 * Written by BackupHandler and uploadPictures: -1 before any run, 0 to 4 through a run, 6 on
	 * error, and 7 to 9 from uploadPictures on server errors; only -1, 4 and 6 let onStartCommand
	 * start a run.
	 */
	public int uploadState = 0;

	// uploads the files one by one, retrying a file up to three times while no response code was received
	static Bundle uploadPictures(BackupPictureService service, List<PictureModel$UploadPath> uploadFiles, int maxBackups) {
		// Returns the Bundle that carried the last progress message, so its backuped_num shows how
		// far the run got; it stays empty when no file succeeded.
		Logger.debug(TAG + "=========upload start==================");
		Logger.debug(TAG + "=========upload pictures size================== \r\n"
				+ (uploadFiles == null ? null : Integer.valueOf(uploadFiles.size())));
		Bundle data = new Bundle();
		if (uploadFiles != null && uploadFiles.size() > 0) {
			// Checking paused before each file lets onEvent stop the run between files; the retry
			// loop checks it again before each attempt.
			for (int index = 0; index < uploadFiles.size() && !service.paused; index++) {
				PictureModel$UploadPath uploadFile = uploadFiles.get(index);
				int responseCode = 0;
				int failures = 0;
				// Loops only while the last result is 0; any nonzero code returns, reports
				// progress, or ends the attempts on this file.
				while (failures < 3 && !service.paused && responseCode == 0) {
					responseCode = service.uploadPicture(uploadFile);
					if (responseCode == 0) {
						failures++;
					}
					if (responseCode != 200) {
						// These codes come from uploadPicture's reading of a 500 reply, and each
						// one ends the whole run, leaving uploadState at 8, 7 or 9.
						if (responseCode == 1007) {
							service.uploadState = 8;
							Logger.debug(TAG + "==============\u78c1\u76d8\u7a7a\u95f4\u5df2\u6ee1============");
							return data;
						}
						if (responseCode == 1000) {
							service.uploadState = 7;
							Logger.debug(TAG + "==============\u8def\u5f84\u4e0d\u5b58\u5728============");
							return data;
						}
						if (responseCode == 500) {
							service.uploadState = 9;
							Logger.debug(TAG + "==============\u5176\u5b83\u9519\u8bef============");
							return data;
						}
						// For 0 this retries; for any other non-200 code the loop test fails, so
						// the file is skipped without a progress message and the next one is
						// tried.
						continue;
					}
					// On 200 the same Bundle is updated and sent again, e.g. with maxBackups 40,
					// the third file's success sends 40 and 3; break then moves on to the next
					// file.
					Message message = new Message();
					message.what = BackupHandler.MSG_UPLOAD_UPDATE;
					data.putInt("max_backup_num", maxBackups);
					data.putInt("backuped_num", index + 1);
					message.setData(data);
					service.handler.sendMessage(message);
					break;
				}
				// Three zero results in a row end the whole run, not just this file.
				if (failures == 3) {
					Logger.debug(TAG + "=========upload fail==================" + responseCode);
					return data;
				}
			}
		}
		return data;
	}

	// splits the list into groups of at most 100 files
	static List<List<PictureModel$UploadPath>> splitList(List<PictureModel$UploadPath> uploadFiles) {
		List<List<PictureModel$UploadPath>> groups;
		if (uploadFiles != null && uploadFiles.size() > 0) {
			groups = new ArrayList<>();
			if (uploadFiles.size() > 100) {
				// Example: 250 files give fullGroups 2, so the groups cover 0-100 and 100-200, and
				// the tail 200-250 holds 50 files. The groups are subList views backed by the
				// input list.
				int fullGroups = uploadFiles.size() / 100;
				for (int i = 0; i < fullGroups; i++) {
					groups.add(uploadFiles.subList(i * 100, (i + 1) * 100));
				}
				groups.add(uploadFiles.subList(fullGroups * 100, uploadFiles.size()));
			} else {
				groups.add(uploadFiles);
			}
		} else {
			// Null or empty input yields null, not an empty list.
			groups = null;
		}
		return groups;
	}

	/**
	 * Each run helper fetches the singleton worker if needed and posts one task; the tasks then
	 * run one at a time in the order they were posted.
	 */
	static void runBackupData(BackupPictureService service) {
		service.backupThread = service.backupThread == null ? BackupManagerThread.getInstance() : service.backupThread;
		service.backupThread.post(new BackupDataTask(service));
	}

	static void runUpload(BackupPictureService service, List<PictureModel$UploadPath> uploadFiles) {
		service.backupThread = service.backupThread == null ? BackupManagerThread.getInstance() : service.backupThread;
		service.backupThread.post(new UploadResultTask(service, uploadFiles));
	}

	static void runSync(BackupPictureService service, List<PictureModel$UploadPath> uploadFiles, List<PictureModel$UploadPath> otherFiles) {
		service.backupThread = service.backupThread == null ? BackupManagerThread.getInstance() : service.backupThread;
		service.backupThread.post(new BackupSyncTask(service, uploadFiles, otherFiles));
	}

	/**
	 * Reads the same preference that onCreate and onStartCommand use for serverId, defaulting to
	 * 0.
	 */
	static int getBackupServerId() {
		return PreferenceStore.getInt("renterix.me.backup.server.id", 0);
	}

	/**
	 * Lets the next action.run.check.upload intent start a run; always returns true.
	 */
	static boolean markCheckPending(BackupPictureService service) {
		service.checkPending = true;
		return true;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Lets the first action.run.check.upload intent start a run; later ones need checkPending.
		startPending = true;
		serverId = PreferenceStore.getInt("renterix.me.backup.server.id", 0);

		mediaService = ApiImplFactory.getDeviceApi(getApplicationContext());
		backupService = ApiImplFactory.getAlbumApi(getApplicationContext());
		playlistService = ApiImplFactory.getSettingApi(getApplicationContext());
		terminalId = AddressValidator.getTerminalId(getApplicationContext());
		contentService = ApiImplFactory.getPlayRecordApi(getApplicationContext());
		backupThread = BackupManagerThread.getInstance();
		// The observer's Handler is bound to the thread running onCreate; with
		// notifyForDescendants false, only the images URI itself is watched.
		mediaObserver = new MediaChangeObserver(BackupPictureService.this, new Handler());
		getApplicationContext().getContentResolver().registerContentObserver(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, false,
				mediaObserver);
		powerManager = (PowerManager) this.getApplicationContext().getSystemService(POWER_SERVICE);
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);

		// A partial wake lock keeps the CPU running from creation until onDestroy releases it.
		wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "*backup*");
		wakeLock.acquire();
		// -1 marks that no run has happened yet, and onStartCommand counts it as idle.
		uploadState = -1;
		VMSApp.getInstance().addListener(BackupPictureService.this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (wakeLock != null) {
			wakeLock.release();
		}
		if (mediaObserver != null) {
			getApplicationContext().getContentResolver().unregisterContentObserver(mediaObserver);
		}
		VMSApp.getInstance().removeListener(BackupPictureService.this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is not supported; the service is driven only by start intents and app events.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// A null intent, as on a sticky restart, changes nothing.
		if (null != intent) {
			String action = intent.getAction();
			// Refreshed from the preference on every intent, which overrides any value onEvent
			// set.
			backupOn = PreferenceStore.getBoolean("backup_on_off", true);
			Logger.debug(TAG + "back up start " + PreferenceStore.getBoolean("backup_on_off", true));
			boolean hasWifi = NetworkUtils.isWifiOrEthernetConnected(getApplicationContext());
			// Every action also needs backup to be on and a Wi-Fi or Ethernet link; otherwise the
			// intent is ignored.
			if ("action.run.upload".equals(action) && backupOn && hasWifi) {
				Logger.debug(TAG + "back up start state" + uploadState);
				// Starts only when idle (-1, 4 or 6); an intent that arrives during a run is
				// dropped.
				if (uploadState == -1 || uploadState == 4 || uploadState == 6) {
					serverId = PreferenceStore.getInt("renterix.me.backup.server.id", 0);
					handler.sendEmptyMessage(BackupHandler.MSG_RUN_BACKING_UP);
				}
			} else if ("action.run.check.upload".equals(action) && backupOn && hasWifi) {
				// Also needs startPending or checkPending, and both are cleared so one flag allows
				// one start. Setting uploadState to 0 here makes a second intent see a busy state
				// even before the handler runs.
				if ((uploadState == -1 || uploadState == 4 || uploadState == 6) && (startPending || checkPending)) {
					checkPending = false;
					startPending = false;
					uploadState = 0;
					serverId = PreferenceStore.getInt("renterix.me.backup.server.id", 0);
					handler.sendEmptyMessage(BackupHandler.MSG_RUN_BACKING_UP);
					Logger.debug(TAG + "check backup");
				}
			} else if ("action.run.check.path".equals(action) && backupOn && hasWifi) {
				String path = intent.getStringExtra("eta.backup.server.path");
				if (uploadState == -1 || uploadState == 4 || uploadState == 6) {
					serverId = PreferenceStore.getInt("renterix.me.backup.server.id", 0);
					handler.sendEmptyMessage(BackupHandler.MSG_RUN_BACKING_UP);
				} else {
					// During a run, a changed server path starts UploadWaitTask; a null on either
					// side counts as no change.
					if (path != null && serverPath != null && !path.equals(serverPath)) {
						startUploadThread();
					}
				}
			} else if ("action.run.check.album".equals(action) && backupOn && hasWifi) {
				boolean isChanged = intent.getBooleanExtra("eta.modify.backup.album", false);
				if (uploadState == -1 || uploadState == 4 || uploadState == 6) {
					serverId = PreferenceStore.getInt("renterix.me.backup.server.id", 0);
					handler.sendEmptyMessage(BackupHandler.MSG_RUN_BACKING_UP);
				} else {
					if (isChanged) {
						startUploadThread();
					}
				}
			} else if ("action.run.check.server".equals(action) && backupOn && hasWifi) {
				String serverHostInfo = intent.getStringExtra("eta.backuped_host_info");
				if (uploadState == -1 || uploadState == 4 || uploadState == 6) {
					serverId = PreferenceStore.getInt("renterix.me.backup.server.id", 0);
					handler.sendEmptyMessage(BackupHandler.MSG_RUN_BACKING_UP);
				} else {
					// Same rule for the host: both values must be non-null and differ.
					if (serverHost != null && serverHostInfo != null && !serverHost.equals(serverHostInfo)) {
						startUploadThread();
					}
				}
			}
		}
		// START_STICKY asks the system to recreate the service after it is killed.
		return START_STICKY;
	}

	/**
	 * Each call runs UploadWaitTask on a fresh thread, outside the worker looper.
	 */
	private void startUploadThread() {
		Thread startThread = new Thread(new UploadWaitTask(BackupPictureService.this));
		startThread.start();
	}

	final Object stateLock = new Object();
	private static final String UPLOAD_URL = "upload";
	boolean backupOn = false;
	private PlayRecord backupProgress = new PlayRecord();
	boolean checkPending = false;
	boolean paused = false;
	private boolean startPending = false;

	/**
	 * One-slot result that also serves as a monitor: StopNotifier writes "false" into it and
	 * notifies a waiter while holding its lock.
	 */
	String[] resultHolder = new String[] { "false" };

	/**
	 * Public, and kept after each upload, so onEvent can disconnect the request in flight from
	 * another thread.
	 */
	public HttpURLConnection connection = null;

	/**
	 * Returns the HTTP status; it returns 0 when the file is missing or no status was read, and
	 * 1007 or 1000 when taken from a 500 reply's body.
	 */
	private int uploadPicture(PictureModel$UploadPath uploadFile) {

		Logger.debug(TAG + "=========upload connect start==================");
		String url = "http://" + serverHost + ":" + serverPort + "/" + UPLOAD_URL;
		InputStream errorStream = null;
		InputStream in = null;
		OutputStream out = null;
		int responseCode = 0;
		String filePath = uploadFile.srcPath;
		File file = null;
		try {
			file = new File(filePath);
			if (!file.exists()) {
				// uploadPictures counts 0 as a failed attempt, so a missing file is tried three
				// times and then ends the run.
				return 0;
			}
			connection = (HttpURLConnection) new URL(url).openConnection();

			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/octet-stream");
			connection.setRequestProperty("Connection", "Keep-Alive");
			connection.setRequestProperty("Charset", "UTF-8");
			connection.setRequestProperty("Accept", "*/*");
			// Only connecting is limited, to 5 seconds; no read timeout is set here.
			connection.setConnectTimeout(5000);
			connection.setDoOutput(true);
			connection.setDoInput(true);
			if (connection != null) {
				OutputStream connectionOut = connection.getOutputStream();
				if (connectionOut == null)
					return 0;
				out = new BufferedOutputStream(connectionOut);
				String md5 = HashUtil.md5File(file);
				long modifyTime = file.lastModified();
				long fileSize = file.length();
				// Times are sent in whole seconds, e.g. a lastModified of 5500 ms becomes "5".
				String fileModifyTime = String.valueOf(modifyTime / 1000);
				String fileUploadTime = String.valueOf(timeUploaded / 1000);
				// The request body is a single XML header with terminal id, length, modify time,
				// md5, upload time and source path, then CRLF, then the raw file bytes.
				xmlBuffer.setLength(0);
				xmlBuffer.append("<uploadHead><terminalUUID>");
				xmlBuffer.append(terminalId);
				xmlBuffer.append("</terminalUUID><length>");
				xmlBuffer.append(fileSize);
				xmlBuffer.append("</length><timeModified>");
				xmlBuffer.append(fileModifyTime);
				xmlBuffer.append("</timeModified><md5>");
				xmlBuffer.append(md5);
				xmlBuffer.append("</md5><timeUploaded>");
				xmlBuffer.append(fileUploadTime);
				xmlBuffer.append("</timeUploaded><srcFullName>");
				xmlBuffer.append(filePath);
				xmlBuffer.append("</srcFullName></uploadHead>");
				String messageHead = xmlBuffer.toString();
				in = new FileInputStream(file);
				// The 1 MiB buffer copies the file in chunks; an OutOfMemoryError is caught below
				// and leaves the result at 0.
				byte[] buffer = new byte[1024 * 1024];
				out.write(messageHead.getBytes());
				out.write("\r\n".getBytes());
				int len = 0;
				while ((len = in.read(buffer, 0, buffer.length)) != -1) {
					out.write(buffer, 0, len);
				}
				out.flush();
				StringBuilder resultBuilder = new StringBuilder();
				if (connection == null)
					return 0;
				// getResponseCode completes the request; only the body of a 500 reply is read.
				responseCode = connection.getResponseCode();// get response
				if (responseCode == 500) {
					errorStream = connection.getErrorStream();
					BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream, "UTF-8"), 8192);
					String line = null;
					while ((line = reader.readLine()) != null) {
						resultBuilder.append(line);
					}
					String result = resultBuilder.toString();

					// Codes are found by substring, so a body that contains both values gives
					// 1007, which is checked first.
					if (result != null && result.contains("1007")) {
						responseCode = 1007;
					} else if (result != null && result.contains("1000")) {
						responseCode = 1000;
					}else{
						responseCode = 500;
					}
					Logger.debug(TAG + "POST response: " + resultBuilder.toString());
				}
				Logger.debug(TAG + "=====response===" + responseCode);
				if (errorStream != null) {
					errorStream.close();
				}
				in.close();
				out.close();
			}

		} catch (IOException e) {
			// A FileNotFoundException, thrown for example by getInputStream on a 404, is reported
			// as a missing path (1000) once the local file has been opened.
			if (e instanceof FileNotFoundException && in != null)
				responseCode = 1000;
			e.printStackTrace();
		} catch (OutOfMemoryError e) {
			// other failures return the response code reached so far
		} catch (Exception e) {
		}

		finally {
			// Runs on every path, including the early returns inside the try.
			try {
				if (connection != null) {
					connection.disconnect();
				}
			} catch (Exception e) {
			}

			if (in != null) {
				try {
					in.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

			if (errorStream != null) {
				try {
					errorStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return responseCode;
	}

	@Override
	public final void onEvent(EventMessage aEvent) {
		// Close and both no-network events quit the worker looper, cut the active upload and set
		// paused, which stops uploadPictures between files. Only an explicit close turns backupOn
		// off, so a reconnect can resume the backup.
		if ("refresh.backup.close".equals(aEvent.getAction()) || "resfresh.not.networK".equals(aEvent.getAction()) || "refresh.no.wifi.network".equals(aEvent.getAction())) {
			Logger.debug(TAG + "backup close");
			BackupManagerThread.stopThread();
			if(connection!=null){
				connection.disconnect();
			}
			if ("refresh.backup.close".equals(aEvent.getAction())) {
				backupOn = false;
			}
			paused = true;
			notificationManager.cancel(NOTIFICATION_TAG);
		} else if ("refresh.backup.open".equals(aEvent.getAction()) || "resfresh.connect.networK".equals(aEvent.getAction())) {
			boolean hasConnected = NetworkUtils.isWifiOrEthernetConnected(getApplicationContext());
			if (!hasConnected) {
				paused = true;
			}
			if ("refresh.backup.open".equals(aEvent.getAction())) {
				backupOn = true;
			}
			Logger.debug(TAG + "backup opend" + paused + "wifi" + hasConnected);
			// paused clears only when a link exists, and a run restarts only if backup is also on.
			if (hasConnected) {
				paused = false;
				if (backupOn) {
					// Fetched again because stopThread may have quit the previous looper, leaving
					// the cached reference pointing at a stopped thread.
					backupThread = BackupManagerThread.getInstance();
					uploadState = 0;
					handler.sendEmptyMessage(BackupHandler.MSG_RUN_BACKING_UP);
				}
			}
		}
	}

	/**
	 * backupProgress is one shared PlayRecord: duration holds the total, sequence the count done
	 * and timestamp timeUploaded, and every event carries that same object.
	 */
	public void notifyUploadStart() {
		EventMessage uploadStart = new EventMessage("refresh.backup.upload.start", backupProgress);
		VMSApp.getInstance().dispatchEvent(uploadStart);
	}

	public void notifyUploadProgress(int all, int progress) {
		Logger.debug(TAG, "max " + all + " backuped " + progress);
		EventMessage uploadStart = null;
		backupProgress.setDuration(all);
		backupProgress.setSequence(progress);
		uploadStart = new EventMessage("refresh.backup.upload.update", backupProgress);
		VMSApp.getInstance().dispatchEvent(uploadStart);
	}

	public void notifyUploadEnd(int max) {
		EventMessage uploadStart = null;
		backupProgress.setTimestamp(timeUploaded);
		backupProgress.setDuration(max);
		uploadStart = new EventMessage("refresh.backup.uplaod.end", backupProgress);
		VMSApp.getInstance().dispatchEvent(uploadStart);
	}

	public static void notifyError(int errorCode) {
		// The error code is boxed as the event payload.
		EventMessage uploadStart = new EventMessage("refresh.backup.error", Integer.valueOf(errorCode));
		VMSApp.getInstance().dispatchEvent(uploadStart);
	}

	/**
	 * Built during field initialisation on the thread that constructs the service, so
	 * BackupHandler runs on that thread's looper.
	 */
	@SuppressLint("HandlerLeak")
	final Handler handler = new BackupHandler(this);
}

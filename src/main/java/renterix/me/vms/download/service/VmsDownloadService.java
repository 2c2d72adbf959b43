/*
 * Runs download jobs as an unbound Android service driven by intent actions: add, resume one,
 * pause, resume all, and delete a list. Jobs come from the TaskManager returned by ApiImplFactory;
 * most actions key them by thumbnail path, and deletion keys them by studio path. Each start
 * copies the audio and subtitle language names, screen resolution, subtitle charset and app
 * version onto the job, attaches the shared listener, runs it on a two-thread pool and appends it
 * to pendingQueue. The actions treat the head of pendingQueue as the running job, and listener
 * callbacks re-enter pauseDownload to advance to the next task.
 */
package renterix.me.vms.download.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.IBinder;
import android.util.DisplayMetrics;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.selvevel.download.DownloadJobListener;
import org.selvevel.download.VmfDownloadJob;
import renterix.me.model.VideoInfo;
import renterix.me.phone.R;
import renterix.me.vms.common.PreferenceStore;
import renterix.me.vms.lib.api.TaskManager;
import renterix.me.vms.lib.remote.ApiImplFactory;
import renterix.me.vms.lib.util.FileUtils2;
import renterix.me.vms.lib.util.Logger;

public class VmsDownloadService extends Service {
	/**
	 * Maps preference codes to names; any value other than these eight keys looks up as null.
	 */
	private HashMap<String, String> languageNames = new HashMap<String, String>();

	private TaskManager downloadManager;

	private final ExecutorService executor = Executors.newFixedThreadPool(2);
	/**
	 * Each start appends here; the actions poll or peek the head before deciding whether to start,
	 * reset or cancel a job.
	 */
	final ArrayDeque<VmfDownloadJob> pendingQueue = new ArrayDeque<VmfDownloadJob>();

	/**
	 * One listener instance is shared by every job, so each callback reaches this service.
	 */
	private DownloadJobListener listener = new VmsDownloadListener(this);

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means the service cannot be bound and is reached only through start
		// intents.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		downloadManager = ApiImplFactory
				.getDataApi(getApplicationContext());

		downloadManager.getRunningTasks();
		downloadManager.getTaskIds();

		this.languageNames.clear();
		// Refilled on each create; only codes equal to these keys resolve to a name.
		languageNames.put("en", "english");
		languageNames.put("fr", "french");
		languageNames.put("zh", "chinese");
		languageNames.put("de", "german");
		languageNames.put("es", "spanish");
		languageNames.put("ja", "japanese");
		languageNames.put("ko", "korean");
		languageNames.put("th", "thai");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null) {
			String action = intent.getAction();
			if ("add_to_download".equals(action)) {
				VideoInfo deleteDownloadInfo = (VideoInfo) intent
						.getSerializableExtra("downloading_entry");
				String[] languagePrefs = getLanguagePrefs();
				String language = languagePrefs[0];
				String sub = languagePrefs[1];
				// "original" passes through unchanged and other audio values become names, while a
				// subtitle of null or "original" becomes "none".
				if (language != null && !"original".equals(language)) {
					language = languageNames.get(language);
				}
				if (sub != null && !"original".equals(sub)) {
					sub = languageNames.get(sub);
				} else {
					sub = "none";
				}
				VmfDownloadJob vmfDownloadJob = new VmfDownloadJob(
						deleteDownloadInfo, this.getApplicationContext());
				vmfDownloadJob.setMediaUrl(language);
				vmfDownloadJob.setLocalPath(sub);
				vmfDownloadJob.setSavePath(screenResolution());
				vmfDownloadJob.setUrl(getSubtitleCharset());
				vmfDownloadJob.setTitle(getAppVersion());
				// Only a job the manager already knows is used. When another job heads the queue,
				// this one is reset instead of started and the queue is left unchanged.
				if (downloadManager.containsTask(vmfDownloadJob)) {
					vmfDownloadJob.setListener(listener);
					if (pendingQueue.size() == 0) {
						pendingQueue.add(vmfDownloadJob);
						vmfDownloadJob.start(executor);
					} else {
						vmfDownloadJob.reset();
					}
				}
			} else if ("continue_to_download".equals(action)) {
				VideoInfo downloadingEntry = (VideoInfo) intent
						.getSerializableExtra("downloading_entry");
				Context context = getApplicationContext();
				// The thumbnail path is the key used to fetch the stored task and to compare
				// against the queue head.
				String downloadingPath = downloadingEntry.getThumbnailPath();
				VmfDownloadJob job = ApiImplFactory
						.getDataApi(context)
						.getTask(downloadingPath);
				if (job == null) {
					return START_NOT_STICKY;
				}

				//如果要恢复的任务正在队列首, 则暂停它并返回
				VmfDownloadJob frontJob = pendingQueue.poll();
				if (frontJob != null) {
					if (frontJob.getItem().getThumbnailPath()
							.equals(downloadingPath)) {
						// pauseDownload cancels this job, polls the queue once more and may start
						// another eligible task.
						pauseDownload(downloadingEntry);
						return START_NOT_STICKY;
					} else {
						// A different head is cancelled and stays out of the queue.
						frontJob.autoCancelDownload();
					}
				}


				List<VmfDownloadJob> runTaskItems = ApiImplFactory
						.getDataApi(
								getApplicationContext())
						.getRunningTasks();
				if (runTaskItems != null && runTaskItems.size() > 0) {
					for (VmfDownloadJob job_t : runTaskItems) {
						int status = job_t.getState();
						boolean deletedPending = status == 0
								&& job_t.isDeleted();
						// Running tasks in state 1 or 5, or in state 0 and marked deleted, are
						// auto-cancelled before the resumed job starts.
						if (deletedPending || status == 5
								|| status == 1) {
							job_t.autoCancelDownload();
						}
					}
				}
				Logger.debug("DownloadService contineDownload downloading"
						+ downloadingEntry.getThumbnailPath());
				// job is non-null here, because a path without a task returns early above.
				Logger.debug("DownloadService contineDownload downloading get"
						+ job.getItem().getThumbnailPath());

				String[] languagePrefs = getLanguagePrefs();
				String language = languagePrefs[0];
				String sub = languagePrefs[1];
				if (language != null && !"original".equals(language)) {
					language = languageNames.get(language);
				}
				if (sub != null && !"original".equals(sub)) {
					sub = languageNames.get(sub);
				} else {
					sub = "none";
				}
				// Restores progress from the entry's duration and file size, passed in that order,
				// before the job starts.
				job.setDownloadedSize(downloadingEntry.getDuration(), downloadingEntry.getFileSize());
				job.setMediaUrl(language);
				job.setLocalPath(sub);
				job.setSavePath(screenResolution());
				job.setUrl(getSubtitleCharset());
				job.setSavePath(screenResolution());
				job.setTitle(getAppVersion());
				job.setListener(listener);
				job.start(executor);
				// add appends to the tail, so this job is the head only when the earlier poll left
				// the queue empty.
				pendingQueue.add(job);

				Logger.error("DownloadServicecontineDownload status 3"
						+ job.isDeleted());

			} else if ("pause_to_downlaod".equals(action)) {
				// 暂停
				VideoInfo downloadingEntry = (VideoInfo) intent
						.getSerializableExtra("downloading_entry");
				pauseDownload(downloadingEntry);
			} else if ("continue_to_download_all".equals(action)) {
				// 继续下载全部任务
				boolean hasFail = intent.getBooleanExtra("ext.boolean", false);
				// With the extra false, only jobs with error code 3 are resumed; with true, every
				// running task is.
				resumeAll(hasFail);

			} else if ("continue_to_download_all_del"
					.equals(action)) {
				// 删除列表中的任务并继续下载其余任务
				ArrayList<String> downList = intent
						.getStringArrayListExtra("downloadingList_entry");
				// A missing list does nothing; removeDownloads reads the list's size as soon as it
				// is called.
				if (downList != null) {
					removeDownloads(downList);
				}

			}
		}
		// START_NOT_STICKY tells Android not to recreate the service after killing it; the null
		// check above covers any null intent that still arrives.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {

		super.onDestroy();
	}

	private String screenResolution() {
		DisplayMetrics dm = getApplicationContext().getResources()
				.getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// Height comes first, so a portrait screen 1080 wide and 1920 high gives "1920x1080".
		String resolution = "" + screenHeight + "x" + screenWidth;
		return resolution;
	}

	/**
	 * Returns [audio, subtitle], each taken by index from FileUtils2.getLanguageCodes using the
	 * "audio_lang" and "sub_lang" preferences, with index 0 when unset. An "auto" value is
	 * replaced by the localized auto_select string before callers look it up in languageNames.
	 */
	private String[] getLanguagePrefs() {
		String[] languages = new String[2];
		int audioIndex = PreferenceStore.getInt("audio_lang", 0);
		int subIndex = PreferenceStore.getInt("sub_lang", 0);

		String subLangValue = FileUtils2.getLanguageCodes()[subIndex];
		String audioLangValue = FileUtils2.getLanguageCodes()[audioIndex];
		if ("original".equals(audioLangValue)) {
			languages[0] = "original";
		} else {
			if (audioLangValue.equals("auto")) {
				audioLangValue = this
						.getApplicationContext()
						.getString(R.string.auto_select);
			}
			languages[0] = audioLangValue;
		}
		if ("original".equals(subLangValue)) {
			languages[1] = "original";
		} else {
			if (subLangValue.equals("auto")) {
				subLangValue = this
						.getApplicationContext()
						.getString(R.string.auto_select);
			}
			languages[1] = subLangValue;
		}

		return languages;
	}

	private String getAppVersion() {
		// Stays null if the package lookup throws NameNotFoundException, and that null is what the
		// job receives.
		String version = null;
		try {
			version = getApplicationContext()
					.getPackageManager()
					.getPackageInfo(getApplicationContext().getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {

		}
		return version;
	}

	private String getSubtitleCharset() {
		Configuration curConfig = getApplication().getResources()
				.getConfiguration();
		Locale curLocal = curConfig.locale;
		String lang = curLocal.getLanguage();
		String country = curLocal.getCountry();
		String localStr = lang + "_" + country;
		int defChar;
		// The locale is joined as language_country, e.g. "zh_CN"; only that exact value changes
		// the default index.
		if ("zh_CN".equals(localStr)) {
			defChar = 7;
		} else {
			defChar = 0;
		}
		// A stored "subcharchoose" index wins over the default. For example, zh_CN with nothing
		// stored returns entry 7 of getCharsetNames.
		int charIndex = PreferenceStore.getInt(
				"subcharchoose", defChar);
		return FileUtils2.getCharsetNames()[charIndex];
	}

	/**
	 * Synchronized on the service, and called both from listener callbacks and from intent
	 * actions. It optionally cancels one job, drops the queue head and starts at most one
	 * replacement.
	 */
	synchronized void pauseDownload(VideoInfo downloadingEntry) {
		Context context = getApplicationContext();
		if (downloadingEntry != null) {
			VmfDownloadJob job = ApiImplFactory
					.getDataApi(context)
					.getTask(downloadingEntry.getThumbnailPath());
			if (job != null) {
				job.cancelDownload();
			}
		}

		// Removes the head whether or not it belongs to the cancelled entry; with a null entry
		// this is the only removal.
		pendingQueue.poll();

		List<VmfDownloadJob> runTaskItems = ApiImplFactory
				.getDataApi(
						getApplicationContext())
				.getRunningTasks();

		if (runTaskItems != null && runTaskItems.size() > 0) {

			for (VmfDownloadJob job_t : runTaskItems) {

				int status = job_t.getState();
				// The first pass starts the first running task in state 0 or 9 and returns, so the
				// error-code pass runs only when none matches.
				if (status == 0
						|| status == 9) {
					String[] languagePrefs = getLanguagePrefs();
					String language = languagePrefs[0];
					String sub = languagePrefs[1];
					if (language != null && !"original".equals(language)) {
						language = languageNames.get(language);
					}
					if (sub != null && !"original".equals(sub)) {
						sub = languageNames.get(sub);
					} else {
						sub = "none";
					}
					job_t.setMediaUrl(language);
					job_t.setLocalPath(sub);
					job_t.setSavePath(screenResolution());
					job_t.setUrl(getSubtitleCharset());
					job_t.setSavePath(screenResolution());
					job_t.setTitle(getAppVersion());
					job_t.setListener(listener);
					job_t.start(executor);
					pendingQueue.add(job_t);
					return;
				}
			}
		}
		List<VmfDownloadJob> tasks = ApiImplFactory
				.getDataApi(
						getApplicationContext())
				.getRunningTasks();
		if (tasks != null && tasks.size() > 0) {
			for (VmfDownloadJob tmpJob : tasks) {
				// The second pass starts the first task whose error code is 4; if there is none,
				// nothing starts and the queue keeps whatever the poll left.
				if (tmpJob.getErrorCode() == 4) {
					String[] languagePrefs = getLanguagePrefs();
					String language = languagePrefs[0];
					String sub = languagePrefs[1];
					if (language != null && !"original".equals(language)) {
						language = languageNames.get(language);
					}
					if (sub != null && !"original".equals(sub)) {
						sub = languageNames.get(sub);
					} else {
						sub = "none";
					}
					tmpJob.setMediaUrl(language);
					tmpJob.setLocalPath(sub);
					tmpJob.setSavePath(screenResolution());
					tmpJob.setUrl(getSubtitleCharset());
					tmpJob.setSavePath(screenResolution());
					tmpJob.setTitle(getAppVersion());
					tmpJob.setListener(listener);
					tmpJob.start(executor);
					pendingQueue.add(tmpJob);
					break;
				}
			}
		}

	}

	private void resumeAll(boolean hasFail) {

		// Cancels and drops the head, so resuming does not stack behind it. A head still
		// downloading stays when only failed jobs are resumed; those are reset behind it.
		VmfDownloadJob frontJob = pendingQueue.peek();
		if (frontJob != null && (hasFail || frontJob.getState() != 1)) {
			pendingQueue.poll();
			frontJob.autoCancelDownload();
		}

		List<VmfDownloadJob> runTaskItems = ApiImplFactory
				.getDataApi(
						getApplicationContext())
				.getRunningTasks();
		if (runTaskItems != null && runTaskItems.size() > 0) {

			for (VmfDownloadJob job_t : runTaskItems) {
				// This filter checks the error code, not the state.
				int status = job_t.getErrorCode();
				if (status != 3 && !hasFail) {
					continue;
				}

				Logger.debug("DownloadService contineDownload downloading get"
						+ job_t.getItem().getThumbnailPath());

				String[] languagePrefs = getLanguagePrefs();
				String language = languagePrefs[0];
				String sub = languagePrefs[1];
				if (language != null && !"original".equals(language)) {
					language = languageNames.get(language);
				}
				if (sub != null && !"original".equals(sub)) {
					sub = languageNames.get(sub);
				} else {
					sub = "none";
				}
				job_t.setMediaUrl(language);
				job_t.setLocalPath(sub);
				job_t.setSavePath(screenResolution());
				job_t.setUrl(getSubtitleCharset());
				job_t.setSavePath(screenResolution());
				job_t.setTitle(getAppVersion());

				job_t.setListener(listener);
				// The first matching job starts only if the queue is empty after the head
				// handling; later matches are reset, as are all of them when a running head was
				// kept. Example: hasFail false with a head in state 1 keeps that head, so each
				// error-code-3 job is reset.
				if (pendingQueue.size() > 0) {
					job_t.reset();
				} else {
					job_t.start(executor);
					pendingQueue.add(job_t);
				}
			}
		}

	}

	/**
	 * Paths are studio paths, the same key DownloadSuccessTask reads as the file location.
	 */
	private void removeDownloads(List<String> paths) {
		Logger.error("DownloadServicecontineDownloadDel paths" + paths.size());
		VmfDownloadJob job_t = pendingQueue.poll();
		if (job_t != null) {
			String studio = job_t.getItem().getStudio();
			// A head whose path is not listed is appended back and nothing else happens. A listed
			// head has its files deleted, and the method then looks for a replacement.
			if (paths != null && !paths.contains(studio)) {
				pendingQueue.add(job_t);
				return;
			} else {
				job_t.deleteFiles();
			}
		}
		List<VmfDownloadJob> runTaskItems = ApiImplFactory
				.getDataApi(
						getApplicationContext())
				.getRunningTasks();
		if (runTaskItems != null && runTaskItems.size() > 0) {
			for (VmfDownloadJob downloadJob : runTaskItems) {
				// Only unlisted jobs qualify; the first one in state 0 or 9, or with error code 4,
				// is started.
				if (!paths.contains(downloadJob.getItem().getStudio())) {
					int status = downloadJob.getState();
					Logger.error("DownloadServicecontineDownloadDel stautus"
							+ status);
					int errorCode = downloadJob.getErrorCode();
					if (status == 0
							|| status == 9
							|| errorCode == 4) {
						String[] languagePrefs = getLanguagePrefs();
						String language = languagePrefs[0];
						String sub = languagePrefs[1];
						if (language != null && !"original".equals(language)) {
							language = languageNames.get(language);
						}
						if (sub != null && !"original".equals(sub)) {
							sub = languageNames.get(sub);
						} else {
							sub = "none";
						}
						downloadJob.setMediaUrl(language);
						downloadJob.setLocalPath(sub);
						downloadJob.setSavePath(screenResolution());
						downloadJob.setUrl(getSubtitleCharset());
						downloadJob.setSavePath(screenResolution());
						downloadJob.setTitle(getAppVersion());
						downloadJob.setListener(listener);
						downloadJob.start(executor);
						pendingQueue.add(downloadJob);
						// Returns after one start, so at most one job is queued per call.
						return;
					}

				}
			}

		}
	}

}

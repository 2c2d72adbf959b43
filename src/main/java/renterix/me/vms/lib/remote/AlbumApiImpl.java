package renterix.me.vms.lib.remote;

import android.content.Context;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URI;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import jcifs.smb.SmbFile;
import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPClient;
import org.selvevel.download.VmfDownloadJob;
import org.selvevel.player.Vmfdownload;
import org.selvevel.player.Vmfdownload$NativeConfigs;

import renterix.me.model.VideoInfo;
import renterix.me.vms.lib.api.TaskManager;
import renterix.me.vms.lib.util.Logger;

/**
 * The downloads to the phone: the jobs of the downloading table (unfinished ones in running,
 * finished ones in finished) and the transfer of each by its source's protocol.
 */
public final class AlbumApiImpl extends ApiImplBase implements TaskManager {

	private List<VmfDownloadJob> running;
	private List<VmfDownloadJob> finished;

	public AlbumApiImpl(Context context) {
		super(context);
	}

	/** Reads the downloading table once; an unfinished job starts paused. */
	private synchronized void loadJobs() {
		if (running != null) {
			return;
		}
		running = new ArrayList<VmfDownloadJob>();
		finished = new ArrayList<VmfDownloadJob>();
		List<VideoInfo> rows = folderDao.queryAll();
		for (int i = 0; rows != null && i < rows.size(); i++) {
			VideoInfo info = rows.get(i);
			VmfDownloadJob job = new VmfDownloadJob(info, context);
			if (info.getYear() != null && info.getYear().intValue() == 1) {
				job.setState(4);
				finished.add(job);
			} else {
				if (info.getFileSize() != 0) {
					job.setDownloadedSize(info.getDuration(), info.getFileSize());
				}
				running.add(job);
			}
		}
	}

	/** smb: the source is an smb:// URL read through jcifs, going on from the saved bytes. */
	@Override
	public boolean startTask(VmfDownloadJob job, AsyncTask<?, ?, ?> task) {
		try {
			SmbFile source = new SmbFile(job.getItem().getDirector());
			return copy(job, task, source.getInputStream(), source.length(), 0L);
		} catch (IOException e) {
			Logger.error("AlbumApiImpl smb download failed " + e);
			job.setState(3);
			return false;
		}
	}

	/** ftp: the source is an ftp://user:password@host:port/path URL, read through commons-net. */
	@Override
	public boolean cancelTask(VmfDownloadJob job, AsyncTask<?, ?, ?> task) {
		FTPClient ftp = new FTPClient();
		try {
			URI uri = new URI(job.getItem().getDirector());
			String user = "anonymous";
			String password = "anonymous";
			if (uri.getUserInfo() != null) {
				String[] parts = uri.getUserInfo().split(":", 2);
				user = parts[0];
				password = parts.length > 1 ? parts[1] : "";
			}
			ftp.setConnectTimeout(30000);
			ftp.connect(uri.getHost(), uri.getPort() == -1 ? 21 : uri.getPort());
			if (!ftp.login(user, password)) {
				job.setState(3);
				return false;
			}
			ftp.enterLocalPassiveMode();
			ftp.setFileType(FTP.BINARY_FILE_TYPE);
			String path = uri.getPath();
			long size = -1;
			org.apache.commons.net.ftp.FTPFile[] files = ftp.listFiles(path);
			if (files != null && files.length == 1) {
				size = files[0].getSize();
			}
			long offset = new File(job.getItem().getStudio()).length();
			ftp.setRestartOffset(offset);
			InputStream in = ftp.retrieveFileStream(path);
			if (in == null) {
				job.setState(3);
				return false;
			}
			boolean done = copy(job, task, in, size, offset);
			if (done) {
				ftp.completePendingCommand();
			}
			return done;
		} catch (Exception e) {
			Logger.error("AlbumApiImpl ftp download failed " + e);
			job.setState(3);
			return false;
		} finally {
			try {
				if (ftp.isConnected()) {
					ftp.disconnect();
				}
			} catch (IOException e) {
			}
		}
	}

	/** upnp: the source is the media server's http URL, fetched by the stream downloader. */
	@Override
	public boolean resumeTask(VmfDownloadJob job, AsyncTask<?, ?, ?> task) {
		return download(job, task, job.getItem().getDirector(), null, 0);
	}

	/** The server's own files: http://ip:port/download/<path> (or the URL given), fetched by the stream downloader. */
	@Override
	public boolean startTaskWithArgs(VmfDownloadJob job, AsyncTask<?, ?, ?> task, String target, int type) {
		// the ip column holds "ip-uuid" when the server has a uuid
		String ip = job.getItem().getReleaseCode();
		if (ip != null && ip.indexOf('-') > 0) {
			ip = ip.substring(0, ip.indexOf('-'));
		}
		String url;
		try {
			// a source given as the server's own URL of the file (an episode's url) is fetched as it is
			url = target.startsWith("http://") ? target
					: "http://" + ip + ":" + type + "/download/" + URLEncoder.encode(target, "UTF-8").replace("+", "%20");
		} catch (IOException e) {
			return false;
		}
		return download(job, task, url, ip, type);
	}

	/**
	 * Runs one Vmfdownload transfer and waits for its end. A cancelled task pauses it; the saved
	 * part and the channel id given at start let a later start go on from there.
	 */
	private boolean download(VmfDownloadJob job, AsyncTask<?, ?, ?> task, String url, String ip, int port) {
		VideoInfo item = job.getItem();
		Vmfdownload downloader = job.getDownloader();
		boolean created = downloader == null;
		if (created) {
			downloader = new Vmfdownload();
		}
		Vmfdownload$NativeConfigs config = downloader.mConfig;
		config.vmfPath = url;
		config.serverIP = ip;
		if (port > 0) {
			config.vtxPort = port;
		}
		config.SaveFilePath = item.getStudio();
		config.RemainLen = item.getDuration();
		config.bBreakPoint = item.getDuration() > 0 && item.getSubtitlePath() != null;
		config.strOriChannelid = item.getSubtitlePath();
		config.langAudio = job.getMediaUrl();
		config.langSub = job.getLocalPath();
		config.szAudioSelect = item.getLanguage();
		config.szSubTitleSelect = item.getTagline();
		config.deviceResolution = job.getSavePath();
		if (job.getUrl() != null) {
			config.charSet = job.getUrl();
		}
		if (job.getTitle() != null) {
			config.clientVersion = job.getTitle();
		}
		if (item.getBackdropPath() != null) {
			config.quality = item.getBackdropPath();
		}
		try {
			config.bitrate = Integer.parseInt(item.getOverview());
		} catch (NumberFormatException e) {
		}
		downloader.init(context);
		if (created) {
			job.setDownloader(downloader);
		}
		int id = job.getDownloadId();
		job.setReady(false);
		job.setStopped(false);
		downloader.ntDownloadStart(id);
		boolean pausing = false;
		while (true) {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				// task.cancel(true) interrupts: the loop sees isCancelled below
			}
			int state = job.getState();
			long size = downloader.ntDownloadGetFileSize(id);
			long progress = downloader.ntDownloadGetProgress(id);
			if (size > 0) {
				job.setDownloadedSize(progress, size);
				job.updateDownloadedSize(progress, size);
			}
			if (state == 4) {
				finishFile(job, downloader.ntDownloadGetExtension(id));
				return true;
			}
			if (state == 3 || (job.isStopped() && state != 1 && state != 0)) {
				folderDao.update(item);
				return false;
			}
			if (task.isCancelled()) {
				if (!pausing) {
					pausing = true;
					job.setReady(false);
					downloader.ntDownloadPause(id);
				} else if (job.isReady()) {
					folderDao.update(item);
					return false;
				}
			} else if (job.getState() == 1) {
				// the bytes per second, which the download list shows as the speed
				job.setTotalSize((long) downloader.ntDownloadGetSpeed(id));
				job.resume();
			}
		}
	}

	/** The extension the source gave, for DownloadTask's rename. */
	private void finishFile(VmfDownloadJob job, String extension) {
		job.setExtension(extension == null ? "" : extension);
	}

	/** Copies a stream into the job's local file, appending after offset, until the end or a cancel. */
	private boolean copy(VmfDownloadJob job, AsyncTask<?, ?, ?> task, InputStream in, long size, long offset)
			throws IOException {
		String name = job.getItem().getDirector();
		int dot = name.lastIndexOf('.');
		job.setExtension(dot > name.lastIndexOf('/') ? name.substring(dot) : "");
		OutputStream out = new FileOutputStream(job.getItem().getStudio(), offset > 0);
		job.setState(1);
		job.resume();
		long done = offset;
		long total = size > 0 ? size : 0;
		try {
			byte[] buffer = new byte[65536];
			int n;
			long last = 0;
			while ((n = in.read(buffer)) != -1) {
				if (task.isCancelled()) {
					job.setDownloadedSize(done, total == 0 ? done : total);
					folderDao.update(job.getItem());
					return false;
				}
				out.write(buffer, 0, n);
				done += n;
				if (System.currentTimeMillis() - last > 300) {
					last = System.currentTimeMillis();
					job.setDownloadedSize(done, total == 0 ? done : total);
					job.resume();
				}
			}
		} finally {
			out.close();
			in.close();
		}
		job.setDownloadedSize(done, total == 0 ? done : total);
		job.setState(4);
		return true;
	}

	@Override
	public synchronized boolean isDownloading() {
		loadJobs();
		for (VmfDownloadJob job : running) {
			if (job.getState() == 1 || job.getState() == 5) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Takes a new job into the table and the running list; returns false, leaving it out, when a
	 * download of the same source (task key) is already held.
	 */
	@Override
	public synchronized boolean containsTask(VmfDownloadJob download) {
		loadJobs();
		String key = download.getItem().getThumbnailPath();
		if (getTask(key) != null) {
			return false;
		}
		for (VmfDownloadJob job : finished) {
			if (key != null && key.equals(job.getItem().getThumbnailPath())) {
				return false;
			}
		}
		folderDao.create(download.getItem());
		running.add(download);
		return true;
	}

	/** Stores the finished job's row. */
	@Override
	public synchronized VmfDownloadJob addTask(VmfDownloadJob download) {
		folderDao.update(download.getItem());
		return download;
	}

	/** Moves a finished job from the running list to the finished one. */
	@Override
	public synchronized void finishTask(VmfDownloadJob download) {
		loadJobs();
		running.remove(download);
		if (!finished.contains(download)) {
			finished.add(download);
		}
	}

	/** Drops an unfinished job: its transfer, its files and its row. */
	@Override
	public synchronized void removeTask(VmfDownloadJob download) {
		loadJobs();
		download.deleteFiles();
		running.remove(download);
		folderDao.deleteById(download.getItem().getId());
	}

	/** Drops a finished download: its file and its row. */
	@Override
	public synchronized void pauseTask(VmfDownloadJob download) {
		loadJobs();
		finished.remove(download);
		new File(download.getItem().getStudio()).delete();
		folderDao.deleteById(download.getItem().getId());
	}

	@Override
	public synchronized VmfDownloadJob getTask(String path) {
		loadJobs();
		for (VmfDownloadJob job : running) {
			if (path != null && path.equals(job.getItem().getThumbnailPath())) {
				return job;
			}
		}
		return null;
	}

	@Override
	public HashSet<String> getDownloadSet() {
		return folderDao.listNames();
	}

	@Override
	public synchronized List<String> getTaskIds() {
		loadJobs();
		List<String> paths = new ArrayList<String>();
		for (VmfDownloadJob job : running) {
			paths.add(job.getItem().getStudio());
		}
		return paths;
	}

	@Override
	public synchronized List<VmfDownloadJob> getRunningTasks() {
		loadJobs();
		return running;
	}

	@Override
	public synchronized List<VmfDownloadJob> getFinishedTasks() {
		loadJobs();
		return finished;
	}
}

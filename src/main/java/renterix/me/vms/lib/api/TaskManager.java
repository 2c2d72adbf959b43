package renterix.me.vms.lib.api;

import android.os.AsyncTask;

import java.util.HashSet;
import java.util.List;

import org.selvevel.download.VmfDownloadJob;

/**
 * Tracks download jobs and the AsyncTask that runs each one, addressing jobs by object or by path.
 */
public  interface TaskManager {
	
	boolean startTask(VmfDownloadJob job, AsyncTask<?, ?, ?> task);
	
	/**
	 * Like startTask, but also passes a target string and an int type (the port) to the start.
	 */
	boolean startTaskWithArgs(VmfDownloadJob job, AsyncTask<?, ?, ?> task, String target, int type);
	
	boolean cancelTask(VmfDownloadJob job, AsyncTask<?, ?, ?> task);
	
	boolean isDownloading();
	
	boolean resumeTask(VmfDownloadJob job, AsyncTask<?, ?, ?> task);
	
	boolean containsTask(VmfDownloadJob download);
	
	/**
	 * Returns a VmfDownloadJob rather than void, so callers should keep using the returned job
	 * instead of the argument.
	 */
	VmfDownloadJob addTask(VmfDownloadJob download);

	void finishTask(VmfDownloadJob download);

	void removeTask(VmfDownloadJob download);
	
	void pauseTask(VmfDownloadJob download);
	
	/**
	 * Looks a job up by path; its path is among getDownloadSet.
	 */
	VmfDownloadJob getTask(String path);

	/**
	 * The set holds the paths of every download; the list holds the local files of the unfinished ones.
	 */
	public HashSet<String> getDownloadSet();

	public List<String> getTaskIds();
	
	public List<VmfDownloadJob> getRunningTasks();
	
	List<VmfDownloadJob> getFinishedTasks();

}

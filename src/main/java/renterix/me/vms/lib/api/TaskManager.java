package renterix.me.vms.lib.api;

import android.os.AsyncTask;

import java.util.HashSet;
import java.util.List;

import org.selvevel.download.VmfDownloadJob;

/**
 * Tracks download jobs and the AsyncTask that runs each one, addressing jobs by object or by path.
 */
public  interface TaskManager {
	
	boolean startJob(VmfDownloadJob job, AsyncTask<?, ?, ?> task);
	
	/**
	 * Like startJob, but also passes a target string and an int type to the start.
	 */
	boolean startJobFor(VmfDownloadJob job, AsyncTask<?, ?, ?> task, String target, int type);
	
	boolean pauseJob(VmfDownloadJob job, AsyncTask<?, ?, ?> task);
	
	boolean hasJobs();
	
	boolean stopJob(VmfDownloadJob job, AsyncTask<?, ?, ?> task);
	
	boolean containsJob(VmfDownloadJob download);
	
	/**
	 * Returns a VmfDownloadJob rather than void, so callers should keep using the returned job
	 * instead of the argument.
	 */
	VmfDownloadJob addJob(VmfDownloadJob download);

	void updateJob(VmfDownloadJob download);

	void removeJob(VmfDownloadJob download);
	
	void deleteJob(VmfDownloadJob download);
	
	/**
	 * Looks a job up by path; the same paths are exposed by getPathSet and getPathList.
	 */
	VmfDownloadJob findJob(String path);

	/**
	 * The set and the list expose the same paths; choose the list when order or repeats matter.
	 */
	public HashSet<String> getPathSet();

	public List<String> getPathList();
	
	public List<VmfDownloadJob> getAllJobs();
	
	List<VmfDownloadJob> getQueuedJobs();

}

package renterix.me.vms.lib.api;

import java.util.List;

import renterix.me.model.Directory;
import renterix.me.model.VideoRecord;
import renterix.me.vms.lib.exception.NoSdCardException;

/**
 * Local video library store; the reads that declare NoSdCardException depend on external storage.
 */
public interface LocalLibraryStore {

	List<VideoRecord> getAllVideos() throws NoSdCardException;
	void deleteVideo(String filepath);
	/**
	 * The cache flag decides whether an earlier result may be reused.
	 */
	List<Directory> getDirectories(boolean cache) throws NoSdCardException;
	/**
	 * Returns a VideoRecord, so callers should use the returned record rather than the one passed
	 * in.
	 */
	VideoRecord saveMediaItem(VideoRecord info);
	/**
	 * Sets one cover for every listed file under the given hash.
	 */
	void updateCover(List<String> files, String hash, String cover);
	/**
	 * writeInfo and checkInfo both take a version together with the info string.
	 */
	boolean writeInfo(int version, String info);
	void clear();
	VideoRecord findMediaItem(String path);
	List<VideoRecord> getVideosInDirectory(String path) throws NoSdCardException;
	void scanDirectory(String path);
	List<String> listFiles(String dir);
	void deleteByHash(String hash);
	boolean checkInfo(int version, String info);
}

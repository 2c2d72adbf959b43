package renterix.me.vms.lib.api;

import java.util.List;

import renterix.me.model.Directory;
import renterix.me.model.VideoRecord;
import renterix.me.vms.lib.exception.NoSdCardException;

/**
 * Local video library store; the reads that declare NoSdCardException depend on external storage.
 */
public interface LocalLibraryStore {

	List<VideoRecord> getAll() throws NoSdCardException;
	void removeEntry(String filepath);
	/**
	 * With recursive (cache) true the stored rows are first synced with the files on disk.
	 */
	List<Directory> listItems(boolean cache) throws NoSdCardException;
	/**
	 * Returns a VideoRecord, so callers should use the returned record rather than the one passed
	 * in.
	 */
	VideoRecord saveMediaItem(VideoRecord info);
	/**
	 * Syncs the stored videos of one directory with the files found there.
	 */
	void updateBatch(List<String> files, String category, String directory);
	/**
	 * setFlag hides a video (renamed to a private file, locked); clearFlag shows it again.
	 */
	boolean setFlag(int fileId, String path);
	void clearAll();
	VideoRecord findMediaItem(String path);
	List<VideoRecord> queryItems(String path) throws NoSdCardException;
	void refreshEntry(String path);
	List<String> listKeys(String dir);
	void deleteByKey(String category);
	boolean clearFlag(int fileId, String path);
}

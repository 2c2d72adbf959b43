package renterix.me.vms.lib.callback;

import java.util.List;

import renterix.me.model.Directory;
import renterix.me.model.VideoRecord;

/**
 * The phone's local video library: scanned folders, their videos and the private (hidden) videos.
 */
public interface ConfigCallback extends BaseCallback {

    /**
     * Hides every video of the given folder (encryption list).
     */
    void saveConfig(ResultHolder<Boolean> resultHolder, String name);
    void moveVideotoEncryptionList(ResultHolder<Boolean> resultHolder, int fileId, String path);
    /**
     * Deletes the folder's video files and their rows.
     */
    void deleteVideoForDirectory(ResultHolder<Boolean> resultHolder, String directory);
    void setFlag(ResultHolder<Boolean> resultHolder);
    /**
     * Drops the folder's rows, leaving its files.
     */
    void clearVideoForDirectory(ResultHolder<Boolean> resultHolder, String directory);
    void removeEncryptionList(ResultHolder<Boolean> resultHolder, int fileId, String path);
    void removeConfig(ResultHolder<Boolean> resultHolder, String serverHash);
    void deleteMovieWithDir(ResultHolder<List<Directory>> resultHolder, List<String> filterList);
    /**
     * reload asks for a fresh listing instead of the current one.
     */
    void getDirectories(ResultHolder<List<Directory>> resultHolder, boolean reload);
    /**
     * Returns the video records stored for the folder.
     */
    void getVideosForDirectory(ResultHolder<List<VideoRecord>> resultHolder, String name);
    void getLockVideos(ResultHolder<List<VideoRecord>> resultHolder);
}

package renterix.me.vms.lib.callback;

import java.util.List;

import renterix.me.model.Directory;
import renterix.me.model.VideoRecord;

/**
 * Config storage and directory listing calls.
 */
public interface ConfigCallback extends BaseCallback {

    /**
     * Stores the config under the given name.
     */
    void saveConfig(ResultHolder<Boolean> resultHolder, String name);
    void checkConfig(ResultHolder<Boolean> resultHolder, int ts, String jobId);
    /**
     * Overload keyed by server hash instead of ts and jobId.
     */
    void checkConfig(ResultHolder<Boolean> resultHolder, String serverHash);
    void setFlag(ResultHolder<Boolean> resultHolder);
    /**
     * Uses the same server hash key as checkConfig.
     */
    void clearConfig(ResultHolder<Boolean> resultHolder, String serverHash);
    void updateConfig(ResultHolder<Boolean> resultHolder, int ts, String jobId);
    void removeConfig(ResultHolder<Boolean> resultHolder, String serverHash);
    void getDirectories(ResultHolder<List<Directory>> resultHolder, List<String> filterList);
    /**
     * reload asks for a fresh listing instead of the current one.
     */
    void getDirectories(ResultHolder<List<Directory>> resultHolder, boolean reload);
    /**
     * Returns only the video records that match name.
     */
    void getVideoRecordsByName(ResultHolder<List<VideoRecord>> resultHolder, String name);
    void getVideoRecordList(ResultHolder<List<VideoRecord>> resultHolder);
}

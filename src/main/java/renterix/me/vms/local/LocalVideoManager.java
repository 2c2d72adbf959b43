/*
 * Asynchronous front end to the local video store. Each public method wraps its arguments in a
 * command object and posts it to the inherited requestQueue, and callers get results through the
 * ResultHolder they pass in. Each command receives the manager twice, as owner and as failure
 * callback, and the caller's holder twice as well. Commands reach the store through the
 * package-visible videoSource field.
 */
package renterix.me.vms.local;

import android.content.Context;

import java.util.List;

import renterix.me.model.Directory;
import renterix.me.model.VideoRecord;
import renterix.me.vms.lib.api.LocalLibraryStore;
import renterix.me.vms.lib.callback.ConfigCallback;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.manager.AbstractManager;

public final class LocalVideoManager extends AbstractManager implements ConfigCallback
{
    /**
     * Same store instance as every other manager obtains, since LocalVideoSourceProvider hands out
     * one shared object.
     */
    LocalLibraryStore videoSource;
    
    public LocalVideoManager(final Context context) {
        super(context, "LocalVideoManager");
        videoSource = LocalVideoSourceProvider.getVideoSource(context);
    }
    
    @Override
    public final void getLockVideos(final ResultHolder<List<VideoRecord>> resultHolder) {
        this.requestQueue.post(new LoadAllTask(this, this, resultHolder, "getLockVideos", resultHolder));
    }
    
    @Override
    public final void setFlag(final ResultHolder<Boolean> resultHolder) {
        // The string given to each command is a label for the base command and does not always
        // match the method name; here setFlag posts ClearCacheTask labelled deleteAllMovie.
        this.requestQueue.post(new ClearCacheTask(this, this, resultHolder, "deleteAllMovie", resultHolder));
    }

    @Override
    public final void deleteVideoForDirectory(final ResultHolder<Boolean> resultHolder, final String s) {
        this.requestQueue.post(new RemoveAllMatchingTask(this, this, resultHolder, "deleteVideoForDirectory", s, resultHolder));
    }
    
    @Override
    public final void clearVideoForDirectory(final ResultHolder<Boolean> resultHolder, final String s) {
        // Posts RemoveItemTask under the same label as deleteVideoForDirectory, so the label alone
        // does not tell the two apart.
        this.requestQueue.post(new RemoveItemTask(this, this, resultHolder, "deleteVideoForDirectory", s, resultHolder));
    }
    
    @Override
    public final void deleteMovieWithDir(final ResultHolder<List<Directory>> resultHolder, final List<String> list) {
        // Posts AddPathsTask with the given path list; the holder receives a directory list.
        this.requestQueue.post(new AddPathsTask(this, this, resultHolder, "deleteMovieWithDir", list, resultHolder));
    }
    
    @Override
    public final void removeConfig(final ResultHolder<Boolean> resultHolder, final String s) {
        this.requestQueue.post(new DeleteMoviePathTask(this, this, resultHolder, "deleteMoviePath", s, resultHolder));
    }
    
    @Override
    public final void getDirectories(final ResultHolder<List<Directory>> resultHolder, final boolean b) {
        this.requestQueue.post(new GetDirectoriesTask(this, this, resultHolder, "getDirectories", resultHolder, b));
    }
    
    @Override
    public final void getVideosForDirectory(final ResultHolder<List<VideoRecord>> resultHolder, final String s) {
        this.requestQueue.post(new LoadSortedListTask(this, this, resultHolder, "getVideosForDirectory", s, resultHolder));
    }
    
    @Override
    public final void moveVideotoEncryptionList(final ResultHolder<Boolean> resultHolder, final int n, final String s) {
        this.requestQueue.post(new CheckKeyTask(this, this, resultHolder, "moveVideotoEncryptionList", resultHolder, n, s));
    }
    
    @Override
    public final void saveConfig(final ResultHolder<Boolean> resultHolder, final String s) {
        // The label here is "moveVideotoEncryptionLists", with a trailing s, unlike
        // moveVideotoEncryptionList above.
        this.requestQueue.post(new CheckItemsTask(this, this, resultHolder, "moveVideotoEncryptionLists", s, resultHolder));
    }
    
    @Override
    public final void removeEncryptionList(final ResultHolder<Boolean> resultHolder, final int n, final String s) {
        this.requestQueue.post(new UpdateKeyTask(this, this, resultHolder, "removeEncryptionList", resultHolder, n, s));
    }
}

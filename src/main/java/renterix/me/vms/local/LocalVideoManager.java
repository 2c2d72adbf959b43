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
    LocalLibraryStore videoSource;
    
    public LocalVideoManager(final Context context) {
        super(context, "LocalVideoManager");
        // Shares the single LocalVideoSource instance.
        videoSource = LocalVideoSourceProvider.getVideoSource(context);
    }
    
    @Override
    public final void getLockVideos(final ResultHolder<List<VideoRecord>> resultHolder) {
        this.requestQueue.enqueue(new GetLockVideosTask(this, this, resultHolder, "getLockVideos", resultHolder));
    }
    
    @Override
    public final void setFlag(final ResultHolder<Boolean> resultHolder) {
        // Despite the method name, this queues the delete-all-movie task.
        this.requestQueue.enqueue(new DeleteAllMovieTask(this, this, resultHolder, "deleteAllMovie", resultHolder));
    }

    @Override
    public final void deleteVideoForDirectory(final ResultHolder<Boolean> resultHolder, final String s) {
        this.requestQueue.enqueue(new DeleteVideoForDirectoryTask(this, this, resultHolder, "deleteVideoForDirectory", s, resultHolder));
    }
    
    @Override
    public final void clearVideoForDirectory(final ResultHolder<Boolean> resultHolder, final String s) {
        // Reuses the deleteVideoForDirectory tag, so both requests carry the same name.
        this.requestQueue.enqueue(new ClearVideoForDirectoryTask(this, this, resultHolder, "deleteVideoForDirectory", s, resultHolder));
    }
    
    @Override
    public final void deleteMovieWithDir(final ResultHolder<List<Directory>> resultHolder, final List<String> list) {
        this.requestQueue.enqueue(new DeleteMovieWithDirTask(this, this, resultHolder, "deleteMovieWithDir", list, resultHolder));
    }
    
    @Override
    public final void removeConfig(final ResultHolder<Boolean> resultHolder, final String s) {
        this.requestQueue.enqueue(new DeleteMoviePathTask(this, this, resultHolder, "deleteMoviePath", s, resultHolder));
    }
    
    @Override
    public final void getDirectories(final ResultHolder<List<Directory>> resultHolder, final boolean b) {
        this.requestQueue.enqueue(new GetDirectoriesTask(this, this, resultHolder, "getDirectories", resultHolder, b));
    }
    
    @Override
    public final void getVideosForDirectory(final ResultHolder<List<VideoRecord>> resultHolder, final String s) {
        this.requestQueue.enqueue(new GetVideosForDirectoryTask(this, this, resultHolder, "getVideosForDirectory", s, resultHolder));
    }
    
    @Override
    public final void moveVideotoEncryptionList(final ResultHolder<Boolean> resultHolder, final int n, final String s) {
        this.requestQueue.enqueue(new MoveToEncryptionListTask(this, this, resultHolder, "moveVideotoEncryptionList", resultHolder, n, s));
    }
    
    @Override
    public final void saveConfig(final ResultHolder<Boolean> resultHolder, final String s) {
        // saveConfig queues the multi-file encryption task.
        this.requestQueue.enqueue(new MoveToEncryptionListsTask(this, this, resultHolder, "moveVideotoEncryptionLists", s, resultHolder));
    }
    
    @Override
    public final void removeEncryptionList(final ResultHolder<Boolean> resultHolder, final int n, final String s) {
        this.requestQueue.enqueue(new RemoveEncryptionListTask(this, this, resultHolder, "removeEncryptionList", resultHolder, n, s));
    }
}

package renterix.me.vms.lib.manager;

import android.content.Context;

import jsonrpc.api.call.model.VideoModel$PrivVideoDetail;
import jsonrpc.api.result.PrivVideoPathsResult;
import jsonrpc.api.result.VideoListResult;
import renterix.me.vms.lib.callback.ResultHolder;
import renterix.me.vms.lib.callback.VideoDetailCallback;

/**
 * The videos of the server: one video's detail and the videos of a folder.
 */
public final class VideoManager extends AbstractManager implements VideoDetailCallback {

    public VideoManager(final Context ctx) {
        super(ctx, VideoManager.class.getSimpleName());
    }

    @Override
    public final void getVideoDetail(final ResultHolder<VideoModel$PrivVideoDetail> result, final int videoId) {
        requestQueue.post(new VideoDetailCommand(this, this, result, "getVideoDetail", videoId, result));
    }

    @Override
    public final void getVideoFiles(final ResultHolder<VideoListResult> result, final int libraryId, final int sortKey,
                                    final int sortOrder, final String path, final int start, final int end,
                                    final String name) {
        requestQueue.post(new VideoPathListCommand(this, this, result, "getVmsPrivVideosByPath", sortKey, sortOrder, path, name,
                result, libraryId, start, end));
    }

    // a page (start n3 to end n4) of the video folders of library libraryId, sorted by n1 and order n2
    @Override
    public final void getVideoInfo(final ResultHolder<PrivVideoPathsResult> result, final int libraryId, final int n1,
                                   final int n2, final int n3, final int n4, final String watchOption) {
        requestQueue.post(new VideoPathsCommand(this, this, result, libraryId, buildSort(n1, n2), n3, n4, watchOption));
    }
}

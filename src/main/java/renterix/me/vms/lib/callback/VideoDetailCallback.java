/*
 * Video requests: a detail model for a videoId, and two listings for a fileId, a VideoListResult
 * and a PrivVideoPathsResult, each taking several ints and a job body String.
 */
package renterix.me.vms.lib.callback;

import jsonrpc.api.call.model.VideoModel$PrivVideoDetail;
import jsonrpc.api.result.PrivVideoPathsResult;
import jsonrpc.api.result.VideoListResult;

public interface VideoDetailCallback extends BaseCallback {

    void getVideoDetail(ResultHolder<VideoModel$PrivVideoDetail> resultHolder, int videoId);
    void getVideoFiles(ResultHolder<VideoListResult> resultHolder, int fileId, int number, int n1,
            String text, int n2, int n3, String optJobBody);
    void getVideoInfo(ResultHolder<PrivVideoPathsResult> resultHolder, int fileId, int n1, int n2, int n3, int n4, String optJobBody);

}

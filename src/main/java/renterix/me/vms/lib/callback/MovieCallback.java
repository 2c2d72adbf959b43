/*
 * Movie requests: one detail model by movieId, and a MovieListResult of a movie's videos that
 * takes five int arguments and a Bundle.
 */
package renterix.me.vms.lib.callback;

import android.os.Bundle;

import jsonrpc.api.call.model.VideoModel$MovieDetail;
import jsonrpc.api.result.MovieListResult;

public interface MovieCallback extends BaseCallback {

    void getMovieDetail(ResultHolder<VideoModel$MovieDetail> resultHolder, int movieId);

    void getMovieVideos(ResultHolder<MovieListResult> resultHolder,
            int movieId, int n1, int n2, int n3, int n4, Bundle optBundle, int n5);
}

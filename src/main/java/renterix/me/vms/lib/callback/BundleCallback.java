/*
 * Adds one movie-details request that also takes a Bundle among its int arguments.
 */
package renterix.me.vms.lib.callback;

import android.os.Bundle;

import jsonrpc.api.result.MovieDetailsResult;

public interface BundleCallback extends BaseCallback {
    void getMovieBundle(ResultHolder<MovieDetailsResult>  resultHolder, int n1, int n2, int n3,
            Bundle bundle, int n4, int n5);
}

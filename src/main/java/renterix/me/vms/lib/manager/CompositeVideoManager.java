/*
 * Posts a composite video query command built from paging, sort and Bundle filter arguments, with
 * this manager as failure listener and the caller's holder receiving the MovieDetailsResult.
 */
package renterix.me.vms.lib.manager;

import android.content.Context;
import android.os.Bundle;

import jsonrpc.api.result.MovieDetailsResult;
import renterix.me.vms.lib.callback.BundleCallback;
import renterix.me.vms.lib.callback.ResultHolder;

public final class CompositeVideoManager extends AbstractManager implements
		BundleCallback {
	public CompositeVideoManager(Context context) {
		super(context, "CompositeVideoManager");
	}

	@Override
	public final void getMovieBundle(ResultHolder<MovieDetailsResult> callback,
									 int startIndex, int sortKey, int sortDirection, Bundle filters, int maxResults, int pageNo) {
		// The order changes on the way in: sort values and filters come before startIndex, and
		// maxResults becomes the command's pageSize.
		requestQueue.post(new CompositeVideoCommand(this, this, callback,
				"getVmsCompositeVideo", sortKey, sortDirection, filters,
				callback, startIndex, maxResults, pageNo));
	}
}

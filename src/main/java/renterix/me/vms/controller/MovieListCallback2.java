/*
 * Receives the movie-list result for MovieGridController and, when run, hides the loading view and
 * pushes a non-empty item list into the grid's adapter.
 */
package renterix.me.vms.controller;

import renterix.me.vms.lib.callback.ResultHolder;

final class MovieListCallback2 extends ResultHolder<jsonrpc.api.result.MovieListResult> {
	private final MovieGridController owner;

	MovieListCallback2(MovieGridController movieController) {
		owner = movieController;
	}

	@Override
	public void run() {
		owner.hideLoading();
		// A null result, null list or empty list leaves the adapter's earlier items on screen.
		if ( null != result && null != result.items && result.items.size() > 0) {
			owner.adapter.setItems( result.items, true);
			owner.adapter.notifyDataSetChanged();
		}
	}
}

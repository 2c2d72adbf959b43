/*
 * Applies one page of the composite video list to CompositeAllVideoController. It stores the page
 * end and total in pageIndex and pageCount, and when a refresh set loadingEnabled it clears the
 * old items first. An empty reply shows an empty state. Otherwise it appends the items and manages
 * a trailing null placeholder used as the load-more row.
 */
package renterix.me.vms.controller;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$CompositeVideo;

import renterix.me.vms.lib.callback.ResultHolder;

final class MovieListCallback extends ResultHolder<jsonrpc.api.result.MovieDetailsResult> {

	final CompositeAllVideoController owner;

	MovieListCallback(CompositeAllVideoController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
        this.owner.refreshLayout.onRefreshComplete();
		this.owner.showList();
		if (this.owner.loadingEnabled) {
			this.owner.movieAdapter.clearItems();
			this.owner.loadingEnabled = false;
		}

		this.owner.isLoading = false;
		if (result != null) {
			this.owner.pageIndex = result.end;
			this.owner.pageCount = result.total;
		}

		// An empty query bundle means no filters, so the general empty state is shown; otherwise a
		// filter-empty view. A null result is treated the same as an empty page.
		if (this.owner.pageCount == 0 || this.owner.pageIndex == 0 || result == null || result.items == null || result.items.size() == 0) {
			this.owner.viewState = 2;
			if (this.owner.queryParams.size() == 0) {
				this.owner.showStateWithError(2, 6);
			} else {
				this.owner.showLoadingState();
			}
		} else {
			if (result == null || result.items == null || result.items.size() <= 0)
				return;

			List<VideoModel$CompositeVideo> movies = this.owner.getMovies();
			if (this.owner.movieAdapter != null && this.owner.movieAdapter.getLoadMore() && movies != null && movies.size() > 0) {
				// Drops the placeholder added after the previous page before appending.
				movies.remove(movies.get(movies.size() - 1));
			}

			this.owner.movieAdapter.appendItems(result.items, false);
			int start = result.start;
			movies = this.owner.getMovies();
			// The list is complete when all pageCount items are held or the page came back short;
			// for example, start 40 and end 50 with pageLimit 20 gives 10 < 20. hasMore true then
			// stops onScrollIdle from loading.
			if ((movies != null && movies.size() == this.owner.pageCount) || this.owner.pageIndex - start < this.owner.pageLimit) {
				this.owner.hasMore = true;
				this.owner.movieAdapter.setLoadMore(false);
				this.owner.movieAdapter.notifyDataSetChanged();
			} else {
				this.owner.hasMore = false;
				movies = this.owner.getMovies();
				if (movies != null) {
					movies.add(null);
				}
				this.owner.movieAdapter.setLoadMore(true);
				this.owner.movieAdapter.notifyDataSetChanged();
			}
		}
	}
}

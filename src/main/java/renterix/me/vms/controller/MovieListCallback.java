package renterix.me.vms.controller;

import java.util.List;

import jsonrpc.api.call.model.VideoModel$CompositeVideo;

import renterix.me.vms.lib.callback.ResultHolder;

/**
 * Applies one page of results, managing the null footer placeholder and the end-of-list state.
 */
final class MovieListCallback extends ResultHolder<jsonrpc.api.a.b_2> {

	final CompositeAllVideoController owner;

	MovieListCallback(CompositeAllVideoController owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
        this.owner.refreshLayout.onRefreshComplete();
		this.owner.showList();
		// A refresh clears the old items only when new data arrives, so the old list stays visible
		// until then.
		if (this.owner.refreshing) {
			this.owner.movieAdapter.clear();
			this.owner.refreshing = false;
		}

		this.owner.loading = false;
		if (result != null) {
			this.owner.totalCount = result.b;
			this.owner.resultCount = result.c;
		}

		// An empty query bundle means no filters, so the general empty state is shown; otherwise a
		// filter-empty view. If result is null and the counts are nonzero, result.e throws here.
		if (this.owner.resultCount == 0 || this.owner.totalCount == 0 || result.e == null || result.e.size() == 0) {
			this.owner.loadState = 2;
			if (this.owner.queryParams.size() == 0) {
				this.owner.showStateWithError(2, 6);
			} else {
				this.owner.showFilterEmpty();
			}
		} else {
			if (result == null || result.e == null || result.e.size() <= 0)
				return;

			List<VideoModel$CompositeVideo> movies = this.owner.getMovies();
			if (this.owner.movieAdapter != null && this.owner.movieAdapter.hasFooter() && movies != null && movies.size() > 0) {
				// Removes the trailing null footer before appending the new page.
				movies.remove(movies.get(movies.size() - 1));
			}

			this.owner.movieAdapter.addItems(result.e, false);
			int start = result.a;
			movies = this.owner.getMovies();
			// Paging ends when every result is loaded or fewer than pageSize remain after this
			// page's start. For example, with total 45, start 40 and pageSize 20, 5 remain.
			if ((movies != null && movies.size() == this.owner.resultCount) || this.owner.totalCount - start < this.owner.pageSize) {
				this.owner.endReached = true;
				this.owner.movieAdapter.setHasFooter(false);
				this.owner.movieAdapter.notifyDataSetChanged();
			} else {
				this.owner.endReached = false;
				movies = this.owner.getMovies();
				if (movies != null) {
					// A null entry is appended as the footer slot and is removed before the next
					// page is added.
					movies.add(null);
				}
				this.owner.movieAdapter.setHasFooter(true);
				this.owner.movieAdapter.notifyDataSetChanged();
			}
		}
	}
}

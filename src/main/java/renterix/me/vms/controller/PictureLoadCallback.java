/*
 * Handles each page of the picture grid. It ends the refresh spinner and records the returned
 * range end and total in the fragment's pageIndex and pageCount. It clears the grid on a fresh
 * load or appends on a load-more, then sets or removes a trailing null item that stands for the
 * load-more footer.
 */
package renterix.me.vms.controller;

import java.util.List;

import jsonrpc.api.call.model.PictureModel$PictureDetailsV2;

import renterix.me.vms.lib.callback.ResultHolder;

final class PictureLoadCallback extends ResultHolder<jsonrpc.api.result.PageResult> {
	final PictureListFragment owner;
	PictureLoadCallback(PictureListFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.pullLayout.onRefreshComplete();
		owner.showContentViews();
		owner.isLoading = false;
		owner.hasMore2 = false;
		if (result != null) {
			// end is where onScrollIdle starts the next page.
			owner.pageIndex = result.end;
			owner.pageCount = result.total;
		}
		if (!owner.loadingMore) {
			owner.pictureAdapter.clearItems();
			owner.gridView.smoothScrollToPosition(0);
		}
		owner.loadingMore = false;
		// A zero pageCount or pageIndex means there are no results; this then shows the
		// empty-error state.
		if (owner.pageCount == 0 || owner.pageIndex == 0) {
			owner.showStateWithError(2, 4);
		} else if (result != null && result.items != null && result.items.size() > 0) {
			List<PictureModel$PictureDetailsV2> pictures = owner.getPictures();
			/* remove foot view item from list */
			if (owner.pictureAdapter != null && owner.pictureAdapter.getLoadMore() && pictures != null && pictures.size() > 0) {
				pictures.remove(pictures.get(pictures.size() - 1));
			}
			owner.pictureAdapter.appendItems(result.items, false);

			// hasMore is set true once everything is loaded: either the list holds pageCount items
			// or this page was shorter than pageLimit. For example, start 40, end 45 with limit 20
			// gives 5 < 20, so no footer; start 0, end 20 with total 45 adds the footer.
			int total = result.start;
			List<PictureModel$PictureDetailsV2> list = owner.getPictures();

			boolean shouldShowLoadMore = (list != null && list.size() == owner.pageCount)
					|| (owner.pageIndex - total < owner.pageLimit);
			if (shouldShowLoadMore) {
				owner.hasMore = true;
				owner.pictureAdapter.setLoadMore(false);
				owner.pictureAdapter.notifyDataSetChanged();
			} else {
				owner.hasMore = false;
				List<PictureModel$PictureDetailsV2> temp = owner.getPictures();
				if (temp != null) {
					// The adapter shows this null entry as the footer; onItemClick and the next
					// page remove it.
					temp.add(null);
				}
				owner.pictureAdapter.setLoadMore(true);
				owner.pictureAdapter.notifyDataSetChanged();
			}
		}
	}

}

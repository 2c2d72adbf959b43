/*
 * Handles pulls on the date list set up by setupGridView. It sets hasMore2 so reload keeps content
 * visible, renews the loader through rebindLoader, and reloads, without calling resetPaging.
 */
package renterix.me.vms.controller;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import renterix.me.vms.ui.view.pulltorefresh.PinnedSectionListView;

final class PictureRefreshListener implements PullToRefreshBase.OnRefreshListener<PinnedSectionListView> {
	final PictureListFragment owner;
	PictureRefreshListener(PictureListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onRefresh(PullToRefreshBase<PinnedSectionListView> refreshView) {
		owner.hasMore2 = true;
		owner.rebindLoader();
		owner.reload();
	}

}

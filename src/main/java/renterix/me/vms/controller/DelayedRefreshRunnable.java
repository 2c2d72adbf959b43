/*
 * Posted by PictureListFragment.onEvent with a 200 ms delay. It runs the fragment's pull-refresh
 * handler with a null view, which that handler never reads.
 */
package renterix.me.vms.controller;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class DelayedRefreshRunnable implements Runnable {
	final PictureListFragment owner;
	DelayedRefreshRunnable(PictureListFragment owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		owner.onRefresh((PullToRefreshBase) null);		
	}

}

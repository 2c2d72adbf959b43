/*
 * Feeds list scroll events to a BaseBannerPage: each scroll stores the last visible position, and
 * entering state 0, the idle state, calls onScrollIdle.
 */
package renterix.me.vms.controller;

import android.widget.AbsListView;

import renterix.me.vms.lib.util.Logger;

final class ScrollStateListener implements AbsListView.OnScrollListener {
	
	final BaseBannerPage banner;
	ScrollStateListener(BaseBannerPage banner) {
		this.banner = banner;
	}
    
	@Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        
        Logger.debug("onScrollStateChanged" + scrollState);
        switch(scrollState) {
        case 0:
        	banner.onScrollIdle(view);
        	break;
        default:
        	break;
        }
    }
	@Override
	public final void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// Example: first visible 10 with 5 visible gives 14; with nothing visible it becomes
		// firstVisibleItem - 1.
		banner.lastVisibleItem = firstVisibleItem + visibleItemCount -1 ;
	}

}

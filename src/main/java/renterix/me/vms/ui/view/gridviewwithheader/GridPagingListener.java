/*
 * The grid marks itself as loading before calling onLoadMore; setItems clears that mark.
 */
package renterix.me.vms.ui.view.gridviewwithheader;

/**
 * Told by StickyGridHeadersGridView when its last row comes into view and no page is loading.
 */
public interface GridPagingListener {

	void onLoadMore();
}

/*
 * Supplies default hooks that subclasses override: refresh delegates to loadListIfEmpty, which
 * delegates to refreshData, and reloadData delegates to loadData. loadData and refreshData do
 * nothing here, so a page that overrides neither loads nothing.
 */
package renterix.me.vms.ui.fragment;

/**
 * Base of the main screen's tab pages. The host reloads the current page through reloadData and,
 * when a page is selected, refreshes it through refresh, which loads its list if it is empty.
 */
public abstract class BaseChannelFragment extends BaseFragment2 {

	/** Loads the page's data. */
	public void loadData() {
	}

	/** Loads the page's data again; by default the same as loadData. */
	public void reloadData() {
		loadData();
	}

	/** Called when the page is selected in the pager. */
	public void refresh() {
		loadListIfEmpty();
	}

	/** Loads the page's list only when it holds nothing yet; by default through refreshData. */
	public void loadListIfEmpty() {
		refreshData();
	}

	/** Refreshes the page's data when it has none. */
	public void refreshData() {
	}
}

/*
 * Declares four abstract hooks that every page must implement, with no state or behavior of its
 * own beyond BaseFragment2.
 */
package renterix.me.vms.ui.fragment;

import android.widget.ImageButton;

/**
 * Base of the pages of the download cache screen, which tells the current page when it is
 * selected, refreshed, sent back, and which edit button it takes over.
 */
public abstract class BaseFragment extends BaseFragment2 {

	public abstract void onPageSelected();

	public abstract void onPageRefresh();

	public abstract void onPageResume();

	public abstract void bindSyncButton(ImageButton button);
}

/*
 * Callback through which the controller reports, by fragment class name, whether that fragment's
 * list has items (true from showList, false from showEmptyView).
 */
package renterix.me.vms.controller;

public interface FragmentSwitcher {
	void showFragment(boolean flag, String tag);
}

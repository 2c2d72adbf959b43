/*
 * Called by SlidingMenu.showContent only when a menu was actually showing.
 */
package renterix.me.vms.ui.view.slidingmenu;

/**
 * Told when an open menu closes and the content shows again.
 */
public interface SlidingMenuCloseListener {
	void onMenuClosed();
}

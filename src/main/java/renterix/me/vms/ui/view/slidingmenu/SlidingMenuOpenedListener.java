/*
 * Called by SlidingMenu after the new layout, never when reopening the menu already shown.
 */
package renterix.me.vms.ui.view.slidingmenu;

/**
 * Told when a menu is fully open; true for the left menu, false for the secondary (right) one.
 */
public interface SlidingMenuOpenedListener {
	void onMenuOpened(boolean leftMenu);
}

/*
 * Called by SlidingMenu before its state changes and the menus are laid out.
 */
package renterix.me.vms.ui.view.slidingmenu;

/**
 * Told when a menu starts to open; true for the left menu, false for the secondary (right) one.
 */
public interface SlidingMenuOpenListener {
	void onMenuOpening(boolean leftMenu);
}

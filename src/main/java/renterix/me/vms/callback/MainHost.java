/*
 * Lets the main screen's tabs, menus and controllers read its state and request page switches and
 * refreshes through this interface alone, without a reference to the screen itself.
 */
package renterix.me.vms.callback;

import jsonrpc.api.call.model.SelveVelMode$MediaLibrary;

/**
 * The main screen as its tabs, menus and controllers see it: the module shown, the view mode
 * (0 home, 1 local), and switching between the pages.
 */
public interface MainHost {

	int getModuleType();

	void showMediaLibrary(SelveVelMode$MediaLibrary mediaLibrary);

	void onModuleChanged(int mode);

	void updateViewByLibrary(boolean showTabs);

	void refreshCurrentPage();

	void refreshData();

	void refreshView();

	int getViewMode();

	void toggleMenu();

	void switchToLocalMode();
}

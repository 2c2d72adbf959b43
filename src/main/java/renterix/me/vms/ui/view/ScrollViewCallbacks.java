/*
 * Receives scrollY, the offset in pixels from the top of the content.
 */
package renterix.me.vms.ui.view;

/**
 * Told the vertical scroll offset of an ObservableScrollView each time it scrolls.
 */
public interface ScrollViewCallbacks {

	void onScrollChanged(int scrollY);
}

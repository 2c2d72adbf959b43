/*
 * Holds a selection flag, a tag and a container view; its constructor is private.
 */
package renterix.me.vms.ui.view;

import android.view.ViewGroup;

final class HeaderItem {
	public boolean selected;
	public Object tag;
	public ViewGroup container;

	private HeaderItem() {}
}

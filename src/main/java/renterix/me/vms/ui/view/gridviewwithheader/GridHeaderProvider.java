/*
 * StickyGridHeadersGridView compares each position's id only with the previous position's id, so
 * equal ids must sit next to each other to share a section.
 */
package renterix.me.vms.ui.view.gridviewwithheader;

import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter for StickyGridHeadersGridView: items with the same header id form one section under
 * one header view.
 */
public interface GridHeaderProvider {

	long getHeaderId(int position);

	/**
	 * The header view of the section that the item at this position starts.
	 */
	View getHeaderView(int position, View convertView, ViewGroup parent);
}

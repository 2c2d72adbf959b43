package renterix.me.vms.ui.view.pulltorefresh;

import android.widget.ListAdapter;

/**
 * An adapter whose rows are either items or section headers; PinnedSectionListView keeps the
 * section of the first visible row pinned at the top.
 */
public interface SectionAdapter extends ListAdapter {

	/**
	 * Whether the row at this position is a section header.
	 */
	boolean isSection(int position);
}

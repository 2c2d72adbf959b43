/*
 * Category 2 is the index this row passes to handleTagClick. The page decides what that means, and
 * the selection mark is set only after the page has handled the click.
 */
package renterix.me.vms.controller;

import renterix.me.vms.ui.tagview.Tag;
import renterix.me.vms.ui.tagview.TagClickListener;
import renterix.me.vms.ui.tagview.TagView;

/**
 * Tag click handler for the county tag row: reports the tag under category 2, then marks the
 * clicked view as selected.
 */
final class ThirdTagClickListener implements TagClickListener {
	
	final BaseFilterController page;
	ThirdTagClickListener(BaseFilterController page) {
		this.page = page;
	}

	
	@Override
	public final void onTagClick(TagView view, Tag tag) {
		page.handleTagClick(2, tag);
		page.countyTags.selectTag(view);
	}

}

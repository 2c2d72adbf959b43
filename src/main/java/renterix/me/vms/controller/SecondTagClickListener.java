/*
 * Passes clicks in the year tag list to the controller as group 1, then marks the clicked tag view
 * as selected in that list.
 */
package renterix.me.vms.controller;

import renterix.me.vms.ui.tagview.Tag;
import renterix.me.vms.ui.tagview.TagClickListener;
import renterix.me.vms.ui.tagview.TagView;

final class SecondTagClickListener implements TagClickListener {
    final BaseFilterController filterController;

    SecondTagClickListener(BaseFilterController filterController) {
        this.filterController = filterController;
    }

    @Override
    public final void onTagClick(final TagView tagView, final Tag tag) {
        filterController.handleTagClick(1, tag);
        // Selection is applied after handleTagClick has saved the choice and posted the filter
        // event.
        filterController.yearTags.selectTag(tagView);
    }
}

/*
 * Passes clicks in the genre tag list to the controller as group 0, then marks the clicked tag
 * view as selected in that list.
 */
package renterix.me.vms.controller;

import renterix.me.vms.ui.tagview.Tag;
import renterix.me.vms.ui.tagview.TagClickListener;
import renterix.me.vms.ui.tagview.TagView;

final class FirstTagClickListener implements TagClickListener {

    final BaseFilterController filterController;

    FirstTagClickListener(BaseFilterController filterController) {
        this.filterController = filterController;
    }

    @Override
    public final void onTagClick(TagView tagView, Tag tag) {
        filterController.handleTagClick(0, tag);
        // Selection is applied after handleTagClick has saved the choice and posted the filter
        // event.
        filterController.genreTags.selectTag(tagView);
    }
}

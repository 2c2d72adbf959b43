/*
 * Checked-change listener bound to one Tag and its TagListView that copies each new checked state
 * of the button into the tag's selectable flag.
 */
package renterix.me.vms.ui.tagview;

import android.widget.CompoundButton;

final class TagCheckListener implements CompoundButton.OnCheckedChangeListener {
    final Tag tagItem;
    final TagListView tagList;

    TagCheckListener(TagListView tagList, Tag tagItem) {
        this.tagList = tagList;
        this.tagItem = tagItem;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean checked) {
        tagItem.setSelectable(checked);
        if (tagList.tagListener != null) {
            TagListener listener = tagList.tagListener;
        }
    }
}

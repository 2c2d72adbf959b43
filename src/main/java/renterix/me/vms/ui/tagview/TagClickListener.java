/*
 * Callback that receives the tapped TagView together with the Tag it shows.
 */
package renterix.me.vms.ui.tagview;

public interface TagClickListener {

    abstract void onTagClick(TagView buttonView, Tag tag);
}

/*
 * Lets PictureFilterFragment receive tag clicks through a separate listener object that keeps no
 * state of its own and passes the TagView and Tag through unchanged.
 */
package renterix.me.vms.controller;

import renterix.me.vms.ui.tagview.Tag;
import renterix.me.vms.ui.tagview.TagClickListener;
import renterix.me.vms.ui.tagview.TagView;

/**
 * Forwards tag clicks to its owner's onTagClick.
 */
final class TagClickListener2 implements TagClickListener {
	final PictureFilterFragment owner;

	TagClickListener2(PictureFilterFragment owner) {
		this.owner = owner;
	}

	@Override
	public final void onTagClick(TagView tag, Tag tagg) {
		owner.onTagClick(tag, tagg);
	}
}

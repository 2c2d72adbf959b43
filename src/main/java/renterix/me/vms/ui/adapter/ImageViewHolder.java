/*
 * Holds the MyImageView thumbnail of a PictureGridAdapter grid cell for view recycling.
 */
package renterix.me.vms.ui.adapter;

import renterix.me.vms.ui.view.gridviewwithheader.MyImageView;

public final class ImageViewHolder {
	public MyImageView imageView;
}

/*
 * Holds the thumbnail ImageView of a PictureAdapter row for recycling.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;

final class PictureViewHolder {
	ImageView imageView;
}

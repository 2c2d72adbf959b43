/*
 * Holds the image and label views of a reused row.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class ImageTextViewHolder {
	public ImageView imageView;
	public TextView labelView;
}

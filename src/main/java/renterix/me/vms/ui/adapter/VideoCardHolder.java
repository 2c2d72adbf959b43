/*
 * Caches a video card's thumbnail, check mark and two texts; parent is the VideoCardAdapter that
 * made it.
 */
package renterix.me.vms.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class VideoCardHolder {

	ImageView thumbnail;

	ImageView check;

	TextView title;

	TextView subtitle;

	final VideoCardAdapter parent;

	VideoCardHolder(VideoCardAdapter parent) {
		this.parent = parent;
	}
}
